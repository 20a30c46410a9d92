package az.ustad.french.Service;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Graph requests for the signed-in Facebook user. The response goes to the
 * OnCompleteEventListener as it is, error included.
 */
public class FacebookHelper {

    public interface OnCompleteEventListener {
        void onEvent(GraphResponse graphResponse);
    }

    public OnCompleteEventListener onCompleteEventListener;

    public FacebookHelper() {
    }

    public void setOnCompleteEventListener(OnCompleteEventListener listener) {
        onCompleteEventListener = listener;
    }

    /**
     * The response's "data" is the list of friends, each with "id" and "name".
     */
    public void GetFriends() {
        // Uses the token current when called, not one saved at construction.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/friends", new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // The listener is read on completion, so one set after the call still hears it;
                // with none, the response is dropped.
                if (onCompleteEventListener != null)
                    onCompleteEventListener.onEvent(response);
            }
        }).executeAsync();
    }
}
