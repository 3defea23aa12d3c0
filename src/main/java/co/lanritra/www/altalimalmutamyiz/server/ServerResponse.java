package co.lanritra.www.altalimalmutamyiz.server;

/**
 * An interface that we implement upon it in order to be used as a callback function after async tasks
 */
public interface ServerResponse {
    /**
     * Receives whatever string sendRequest returned for the request.
     */
    public void getServerResponse(String response);
}
