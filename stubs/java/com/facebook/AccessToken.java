// Stand-in for the Facebook Android SDK's AccessToken (com.facebook). Only what the app and the
// other stand-ins call. A token carries the signed-in account that LoginManager.setTestAccount set;
// GraphRequest answers from it.
package com.facebook;

import java.util.Map;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;
    private final String name;
    private final String email;
    private final Map<String, String> friends;

    /**
     * friends maps each friend's id to the friend's name.
     */
    public AccessToken(String userId, String name, String email, Map<String, String> friends) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.friends = friends;
    }

    /**
     * The signed-in session, or null when nobody is signed in.
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Used by the login manager on login (a token) and logout (null); the trackers hear of it.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        // The token is only kept in memory here; the Facebook SDK also saves it for later starts.
        AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = accessToken;
        AccessTokenTracker.notifyTrackers(oldAccessToken, accessToken);
    }

    public String getUserId() {
        return userId;
    }

    String getName() {
        return name;
    }

    String getEmail() {
        return email;
    }

    Map<String, String> getFriends() {
        return friends;
    }
}
