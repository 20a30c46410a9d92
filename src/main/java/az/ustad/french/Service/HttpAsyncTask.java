/*
 * Fetches the first URL with HttpHelper.GetURLResponse off the main thread and passes the body to
 * a listener.
 */
package az.ustad.french.Service;

import android.os.AsyncTask;

public class HttpAsyncTask extends AsyncTask<String, Void, String> {

    OnResponse onResponse = null;

    public interface OnResponse {
        void onEvent(String response);
    }

    public void setOnResponse(OnResponse eventListener) {
        onResponse = eventListener;
    }

    @Override
    protected String doInBackground(String... urls) {
        // The listener is called on the worker thread and must be set before execute.
        onResponse.onEvent(HttpHelper.GetURLResponse(urls[0]));
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
    }
}
