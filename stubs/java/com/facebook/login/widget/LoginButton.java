// Stand-in for the Facebook Android SDK's LoginButton (com.facebook.login.widget), placed in a
// layout. It is a Button labelled "Facebook" while nobody is signed in and "Log out" while someone
// is; a click logs in through LoginManager, or logs out and tells its logout listener.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    public interface OnLogoutListener {
        void onLogout();
    }

    private List<String> readPermissions = new ArrayList<String>();
    private OnLogoutListener onLogoutListener;

    private final AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            setLabel();
        }
    };

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLabel();
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    /**
     * The callback of the logins this button starts (it is LoginManager's callback).
     */
    public void registerCallback(FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callback);
    }

    public void setOnLogoutListener(OnLogoutListener listener) {
        onLogoutListener = listener;
    }

    /**
     * Logs out at once; by default the SDK's button first asks for confirmation.
     */
    @Override
    public boolean performClick() {
        if (AccessToken.getCurrentAccessToken() == null) {
            LoginManager.getInstance().logInWithReadPermissions((Activity) getContext(), readPermissions);
        } else {
            LoginManager.getInstance().logOut();
            if (onLogoutListener != null)
                onLogoutListener.onLogout();
        }
        return super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        accessTokenTracker.startTracking();
        setLabel();
    }

    @Override
    protected void onDetachedFromWindow() {
        accessTokenTracker.stopTracking();
        super.onDetachedFromWindow();
    }

    private void setLabel() {
        setText(AccessToken.getCurrentAccessToken() == null ? "Facebook" : "Log out");
    }
}
