// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the events AdHelper
// listens to. The stand-in only ever reports onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
