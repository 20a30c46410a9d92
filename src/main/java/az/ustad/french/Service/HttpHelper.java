/*
 * Fetches a URL with a GET and returns the whole body as text, or null on any exception or on a
 * status other than 200. The finally block disconnects in every case, including the early return.
 */
package az.ustad.french.Service;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {

    /**
     * Body of a plain GET as UTF-8 text; null when the request fails or the answer is not 200.
     */
    public static String GetURLResponse(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading each wait at most 15 seconds; a timeout throws and so ends in
            // null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;

            InputStream in = connection.getInputStream();
            // The body is gathered as bytes and decoded only at the end, so a multi-byte UTF-8
            // character split between two reads stays whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpHelper", "GetURLResponse " + url + ": " + e.toString());
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
