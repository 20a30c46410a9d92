// Stand-in for the Facebook Android SDK's AccessTokenTracker (com.facebook). The stand-in's
// LoginButton uses it to keep its label in step with the session.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's tracker, making one does not start tracking.
 */
public abstract class AccessTokenTracker {

    private static final List<AccessTokenTracker> trackers = new ArrayList<AccessTokenTracker>();

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!trackers.contains(this))
            trackers.add(this);
    }

    public void stopTracking() {
        trackers.remove(this);
    }

    static void notifyTrackers(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(trackers))
            tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
    }
}
