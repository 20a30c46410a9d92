// Stand-in for the Facebook Android SDK's LoginManager (com.facebook.login). Nobody can sign in
// unless a test has called setTestAccount: a login then succeeds with that account, otherwise it
// ends as cancelled. The answer comes later, on the main thread, to the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Map;

public class LoginManager {

    private static LoginManager instance;
    private static AccessToken testAccount;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    /**
     * TEST HOOK. Sets the account the next logins sign in with (a null id: nobody) and ends any
     * current session. The id must be numeric (the app reads it as a BigDecimal); friends maps each
     * friend's id to the friend's name and may be null.
     */
    public static void setTestAccount(String id, String name, String email, Map<String, String> friends) {
        testAccount = id == null ? null : new AccessToken(id, name, email, friends);
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The callback of every later login (the last one registered).
     */
    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The stand-in shows no login screen, and the permissions are granted in full when there is an
     * account to sign in with.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken account = testAccount;
                if (account != null)
                    AccessToken.setCurrentAccessToken(account);
                if (callback == null)
                    return;
                if (account != null)
                    callback.onSuccess(new LoginResult(account));
                else
                    callback.onCancel();
            }
        });
    }

    /**
     * Only clears the token; the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
