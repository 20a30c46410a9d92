/*
 * Drives a Facebook sign-in and the profile caching that follows it. Both the button and Login use
 * the same permissions and loginCallback, which on success hands the token to GetProfile;
 * GetProfile chains two Graph requests and only then calls the web service and the login listener.
 * The logout listener on the button clears the cached fields. The listeners are set through
 * setters and may be null, in which case that step is skipped.
 */
package az.ustad.french.Service;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Facebook login and logout, from the login button or from Login(Activity). A login caches the
 * profile (name, e-mail, picture URL) in LocalDataHelper, then sends the social login to the web
 * service and calls the OnSuccessLogin listener. A logout clears that cache and calls the
 * OnSuccessLogout listener.
 */
public class FacebookLogin {

    public interface OnSuccessLogin {
        void onFacebookLoginComplete();
    }

    public interface OnSuccessLogout {
        void onFacebookLogoutComplete();
    }

    /**
     * Shared by the button and Login so both paths ask for the same permissions, friends included.
     */
    private static final List<String> ReadPermissions = Arrays.asList("public_profile", "email", "user_friends");

    public CallbackManager callbackManager;
    public OnSuccessLogin onSuccessLogin;
    public OnSuccessLogout onSuccessLogout;

    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            GetProfile(loginResult.getAccessToken());
        }

        // A cancelled login is only logged, so neither listener hears of it.
        @Override
        public void onCancel() {
            Log.d("FacebookLogin", "Login cancelled");
        }
    };

    public FacebookLogin() {
        callbackManager = new CallbackManager();
        // Registering on the LoginManager singleton is what routes Login(Activity) results to
        // loginCallback.
        LoginManager.getInstance().registerCallback(loginCallback);
    }

    public void setOnSuccessLogin(OnSuccessLogin listener) {
        onSuccessLogin = listener;
    }

    public void setOnSuccessLogout(OnSuccessLogout listener) {
        onSuccessLogout = listener;
    }

    public void Login(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, ReadPermissions);
    }

    public void SetFacebookButton(LoginButton loginButton) {
        loginButton.setReadPermissions(ReadPermissions);
        loginButton.registerCallback(loginCallback);
        loginButton.setOnLogoutListener(new LoginButton.OnLogoutListener() {
            @Override
            public void onLogout() {
                // Empty strings, not removed keys, mark the profile as gone.
                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheFacebookName, "");
                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheFacebookEmail, "");
                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheFacebookPictureUrl, "");
                if (onSuccessLogout != null)
                    onSuccessLogout.onFacebookLogoutComplete();
            }
        });
    }

    /**
     * Name and e-mail first, then the picture; the social login is sent once both are cached, so
     * the server gets the whole profile.
     */
    private void GetProfile(final AccessToken accessToken) {
        new GraphRequest(accessToken, "me", new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject me = response.getJSONObject();
                // A failed request has no JSON object; the old cached name and e-mail then stay,
                // and the picture request still runs.
                if (me != null) {
                    UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheFacebookName, me.optString("name"));
                    UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheFacebookEmail, me.optString("email"));
                }
                new GraphRequest(accessToken, "me/picture?redirect=false", new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        String photoUrl = GraphResponseHelper.GetUserPhotoUrl(response);
                        // A missing picture URL is stored as an empty string, matching what logout
                        // writes.
                        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheFacebookPictureUrl, photoUrl == null ? "" : photoUrl);

                        // Runs last, inside the picture callback, so the cache is complete when
                        // the login is sent; the listener is called once UserLogin returns.
                        new WebServiceBusiness().UserLogin(true, false);
                        if (onSuccessLogin != null)
                            onSuccessLogin.onFacebookLoginComplete();
                    }
                }).executeAsync();
            }
        }).executeAsync();
    }
}
