// Stand-in for the Facebook Android SDK's FacebookSdk (com.facebook). Only what the app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * The stand-in needs no set-up: it talks to no server.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
