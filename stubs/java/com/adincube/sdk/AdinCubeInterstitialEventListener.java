// Stand-in for the AdinCube ads SDK's AdinCubeInterstitialEventListener (com.adincube.sdk): the
// interstitial events AdHelper listens to.
package com.adincube.sdk;

public interface AdinCubeInterstitialEventListener {

    void onAdCached();

    void onAdShown();

    void onError(String error);

    void onAdClicked();

    void onAdHidden();
}
