/*
 * Runs a subclass's sendRequest on an AsyncTask background thread and passes the resulting string
 * to serverResponse on the main thread. Subclasses must set serverResponse before starting a
 * request, or onPostExecute fails.
 */
package co.lanritra.www.altalimalmutamyiz.server;

import android.os.AsyncTask;
import android.view.View;

/**
 * Base class for all async server operations
 */
public abstract class ServerRequest {

    protected ServerResponse serverResponse = null;
    protected String link = null;

    private class ServerTask extends AsyncTask<String, View, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return sendRequest(params);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            serverResponse.getServerResponse(response);
        }
    }

    /**
     * A fresh task is created for each call because an AsyncTask instance may run only once. Here
     * sendRequest receives an empty parameter array.
     */
    void getRequest(){
        new ServerTask().execute();
    }

    void postRequest(String...params){
        new ServerTask().execute(params);
    }

    abstract String sendRequest(String... params);

}
