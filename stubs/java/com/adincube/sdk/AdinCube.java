// Stand-in for the AdinCube ads SDK's AdinCube (com.adincube.sdk). Its interstitial is never
// ready, so AdHelper falls back to Admob.
package com.adincube.sdk;

import android.app.Activity;

public class AdinCube {

    public static void setAppKey(String appKey) {
    }

    public static class Interstitial {

        public static void init(Activity activity) {
        }

        /**
         * No ad is ever cached or shown, so the listener is never called.
         */
        public static void setEventListener(AdinCubeInterstitialEventListener listener) {
        }

        public static boolean isReady(Activity activity) {
            return false;
        }

        public static void show(Activity activity) {
        }
    }
}
