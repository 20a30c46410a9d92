// Stand-in for Google Play Games services' Players (com.google.android.gms.games): the signed-in
// player. The stand-in's player is the device the client was built on (its ANDROID_ID).
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {

    /**
     * Answers even unconnected; the real API throws IllegalStateException then.
     */
    public String getCurrentPlayerId(GoogleApiClient client) {
        return client.getDeviceId();
    }
}
