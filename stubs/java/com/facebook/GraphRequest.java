// Stand-in for the Facebook Android SDK's GraphRequest (com.facebook). It answers from the account
// its token carries (see LoginManager.setTestAccount), never from a server. Paths it knows:
//   "me"                        -> {"id":..,"name":..,"email":..}
//   "me/picture?redirect=false" -> {"data":{"url":"http://localhost/facebook/<id>/picture.jpg"}}
//   "me/friends"                -> {"data":[{"id":..,"name":..}, ...]}
// Any other path, or no token, answers with an error.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /**
     * The answer comes later, on the main thread.
     */
    public void executeAsync() {
        // The SDK's executeAsync returns a GraphRequestAsyncTask and does the request off the main
        // thread; this stub returns nothing and builds its answer on the main thread, when the
        // posted task runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = answer();
                if (callback != null)
                    callback.onCompleted(response);
            }
        });
    }

    private GraphResponse answer() {
        if (accessToken == null)
            return new GraphResponse(null, new FacebookRequestError("No access token"));

        try {
            JSONObject answer = new JSONObject();
            if (graphPath.equals("me")) {
                answer.put("id", accessToken.getUserId());
                answer.put("name", accessToken.getName());
                answer.put("email", accessToken.getEmail());
            } else if (graphPath.equals("me/picture?redirect=false")) {
                JSONObject data = new JSONObject();
                data.put("url", "http://localhost/facebook/" + accessToken.getUserId() + "/picture.jpg");
                answer.put("data", data);
            } else if (graphPath.equals("me/friends")) {
                JSONArray data = new JSONArray();
                if (accessToken.getFriends() != null) {
                    for (Map.Entry<String, String> friend : accessToken.getFriends().entrySet()) {
                        JSONObject jsonFriend = new JSONObject();
                        jsonFriend.put("id", friend.getKey());
                        jsonFriend.put("name", friend.getValue());
                        data.put(jsonFriend);
                    }
                }
                answer.put("data", data);
            } else {
                return new GraphResponse(null, new FacebookRequestError("Unknown path " + graphPath));
            }
            return new GraphResponse(answer, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.toString()));
        }
    }
}
