package az.ustad.french.volley;

import az.ustad.french.Service.AppController;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.facebook.HttpMethod;
import com.google.gson.Gson;

/**
 * Sends a JSON body (application/json; charset=utf-8) with Volley and parses the JSON answer with
 * Gson into the given class. Volley calls the listeners on the main thread.
 */
public class BaseRequest<T> {

    /**
     * One Gson serves every request, since it keeps no per-call state.
     */
    private static final Gson gson = new Gson();

    public void Execute(HttpMethod method, String url, String json, final Class<T> clazz,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        int volleyMethod;
        // Only GET and DELETE are mapped. Every other method goes out as POST.
        switch (method) {
            case GET:
                volleyMethod = Request.Method.GET;
                break;
            case DELETE:
                volleyMethod = Request.Method.DELETE;
                break;
            default:
                volleyMethod = Request.Method.POST;
                break;
        }

        JsonRequest<T> request = new JsonRequest<T>(volleyMethod, url, json, listener, errorListener) {
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The charset comes from the Content-Type header, or UTF-8 when the header
                    // gives none.
                    String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    return Response.success(gson.fromJson(body, clazz), null);
                } catch (Exception e) {
                    // A body that Gson can't parse reaches errorListener as a ParseError, not the
                    // listener.
                    return Response.error(new ParseError(e));
                }
            }
        };
        // Each call is a service call of its own: no cached answers (the answer above carries no
        // cache entry), no merging of equal requests.
        request.setShouldCache(false);

        // The answer arrives asynchronously.
        AppController.getInstance().getRequestQueue().add(request);
    }
}
