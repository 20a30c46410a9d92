// Stand-in for the Facebook Android SDK's AppEventsLogger (com.facebook.appevents). Only what the app calls.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    /**
     * App events are sent nowhere by the stand-in.
     */
    public static void activateApp(Context context) {
    }
}
