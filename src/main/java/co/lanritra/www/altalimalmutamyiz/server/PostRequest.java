/*
 * Sends a JSON body by HTTP POST through the ServerRequest machinery. The constructor stores the
 * link and callback and then calls postRequest with the body, and sendRequest reads that body as
 * params[0] and returns the response text, or null on failure.
 */
package co.lanritra.www.altalimalmutamyiz.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a JSON body to the link as soon as it is built; the callback gets the response body, or
 * null on any failure.
 */
public class PostRequest extends ServerRequest {

    public PostRequest(String link, ServerResponse serverResponse, String jsonBody) {
        this.link = link;
        this.serverResponse = serverResponse;
        // Comes after the two assignments because sendRequest reads link.
        postRequest(jsonBody);
    }

    @Override
    String sendRequest(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            // The same timeout bounds both connecting and waiting for data.
            connection.setConnectTimeout(ServerConfig.CONNECTION_TIMEOUT);
            connection.setReadTimeout(ServerConfig.CONNECTION_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // Encoded as UTF-8 to match the charset declared in the Content-Type header.
            out.write(params[0].getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, gives null, the same result as
            // an I/O failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                response.append(line).append('\n');
            reader.close();
            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
