/*
 * Decides when and from which network to show interstitial popups, and reports steps to analytics
 * through trackAd. ShowAdPopup is the entry point. It does nothing for remove-ad buyers. Otherwise
 * it shows a popup at once, or counts calls per screen in LocalDataHelper and shows one every
 * ADCOUNT-th time. The selectors choose AdMob, AdinCube (the Startapp method) or a 50/50 draw from
 * ConfigHelper flags. AdinCube falls back to AdMob when it is not ready or reports an error. The
 * optional AdCallback hears when a popup ends.
 */
package az.ustad.french.Service;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import az.ustad.french.Util.ConfigHelper;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdinCubeInterstitialEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdHelper {
    Activity context;
    InterstitialAd admobInterstitialAd;
    public AdCallback mAdCallback;
    AdinCube adinCube;

    public void setAdCallback(AdCallback eventListener) {
        mAdCallback = eventListener;
    }

    /**
     * The AdMob interstitial is created only when a popup id is set; otherwise it stays null and
     * Admob() only tracks. AdinCube init is posted to the UI thread.
     */
    public AdHelper(Activity c) {
        context = c;
        if (!UtilHelper.settings.AdmobPopupId.equals("")) {
            admobInterstitialAd = new InterstitialAd(context);
            admobInterstitialAd.setAdUnitId(UtilHelper.settings.AdmobPopupId);
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdinCube.Interstitial.init(context);
            }
        });


    }

    /**
     * ADCOUNT 0 shows a popup immediately, using the question-refresh flags when activity is
     * "game". Otherwise, with either popup flag on, the counter under activity + "_AdCount" is
     * reset when missing or when ADCOUNT is 1, then incremented. On reaching ADCOUNT it is reset
     * and a popup is shown. For ADCOUNT 3, calls store 1, then 2, then 3, which shows a popup and
     * stores 0.
     */
    public void ShowAdPopup(String activity, int ADCOUNT) {
        if (!BillingHelper.GetCurrentStatus().IsBuyRemoveAd) {

            if (ADCOUNT == 0) {
                if (activity.equals("game")) {
                    QRefreshSelectPopupAd();
                } else SelectPopupAd();
            } else {
                if (ConfigHelper.AdmobPopup || ConfigHelper.StartappPopup) {
                    String key = activity + "_AdCount";
                    LocalDataHelper dataHelper = new LocalDataHelper(context);
                    if (dataHelper.GetData(key).equals("") || ADCOUNT == 1) dataHelper.SetData(key, "0");

                    // The counter is read back through new LocalDataHelper instances; parseInt
                    // throws if the stored text is not a number.
                    int current = Integer.parseInt(new LocalDataHelper(context).GetData(key));
                    dataHelper.SetData(key, String.valueOf(current + 1));

                    current = Integer.parseInt(new LocalDataHelper(context).GetData(key));
                    if (current >= ADCOUNT) {
                        dataHelper.SetData(key, "0");
                        SelectPopupAd();
                    }
                }
            }
        }
    }

    /**
     * If neither flag is set, no popup is shown and no AdCallback is notified.
     */
    private void SelectPopupAd() {
        if (ConfigHelper.AdmobPopup && !ConfigHelper.StartappPopup) {
            Admob();
        } else if (!ConfigHelper.AdmobPopup && ConfigHelper.StartappPopup) {
            Startapp();
        } else if (ConfigHelper.AdmobPopup && ConfigHelper.StartappPopup) {
            if (new Random().nextInt(100) < 50) {
                //admob
                Admob();
            } else {
                //startapp
                Startapp();
            }
        }
    }


    /**
     * Same choice as SelectPopupAd, driven by the QRefresh flags used on the game screen.
     */
    private void QRefreshSelectPopupAd() {
        if (ConfigHelper.QRefreshAdmobPopup && !ConfigHelper.QRefreshStartappPopup) {
            Admob();
        } else if (!ConfigHelper.QRefreshAdmobPopup && ConfigHelper.QRefreshStartappPopup) {
            Startapp();
        } else if (ConfigHelper.QRefreshAdmobPopup && ConfigHelper.QRefreshStartappPopup) {
            if (new Random().nextInt(100) < 50) {
                //admob
                Admob();
            } else {
                //startapp
                Startapp();
            }
        }
    }

    /**
     * The AdinCube listener is replaced on every call. An error, or no ad ready, runs the AdMob
     * path as fallback. AdHidden is tracked only when a callback is set.
     */
    private void Startapp() {

        trackAd("Adin", "enter");
        AdinCube.Interstitial.setEventListener(new AdinCubeInterstitialEventListener() {
            @Override
            public void onAdCached() {
                trackAd("Adin", "AdCached");
            }

            @Override
            public void onAdShown() {
                trackAd("Adin", "AdShown");
            }

            @Override
            public void onError(String error) {
                trackAd("Adin", "Error");
                Admob();
            }

            @Override
            public void onAdClicked() {
                trackAd("Adin", "AdClicked");
            }

            @Override
            public void onAdHidden() {
                if (mAdCallback != null){
                    mAdCallback.onPopupClosed();
                    trackAd("Adin", "AdHidden");
                }
            }
        });
        

        if (AdinCube.Interstitial.isReady(context)) {
            AdinCube.Interstitial.show(context);
            trackAd("Adin", "show");
        } else {
            trackAd("Adin", "not ready");
            Admob();
        }
    }

    /**
     * Loads a fresh ad on each call and shows it as soon as it loads. A load failure calls
     * onPopupClosed only while connected, so offline callers get no callback.
     */
    private void Admob() {
        trackAd("Admob", "enter");
        if (admobInterstitialAd != null) {

            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitialAd.loadAd(adRequest);

            admobInterstitialAd.setAdListener(new AdListener() {

                public void onAdLoaded() {
                    admobInterstitialAd.show();
                    trackAd("Admob", "show");
                }


                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (mAdCallback != null && UtilHelper.isConnected()) {
                        mAdCallback.onPopupClosed();
                        trackAd("Admob", "AdFailedToLoad");
                    }
                }

                @Override
                public void onAdClosed() {
                    if (mAdCallback != null) {
                        mAdCallback.onPopupClosed();
                        trackAd("Admob", "AdClosed");
                    }
                }
            });
        }

    }

    /**
     * With the banner flag off, the AdView is removed from its layout. With it on, nothing is
     * loaded here; the call is only tracked.
     */
    public void setBanner(final ViewGroup adLayout, final AdView adView) {
        if (ConfigHelper.AdmobBanner) {
            trackAd("Admob Banner", "AdmobBanner");
        } else {
            adLayout.removeView(adView);
            adLayout.invalidate();
            trackAd("Admob Banner", "no AdmobBanner");
        }
    }

    /**
     * Implemented by callers to learn that a popup closed, failed to load while online, or was
     * hidden.
     */
    public interface AdCallback {
        void onPopupClosed();
    }

    /**
     * Analytics exceptions are logged and swallowed, so a tracking error does not interrupt ad
     * display.
     */
    public void trackAd(String adType, String action) {
        try {

            AppController.getInstance().trackEvent("Advert", adType + " - " + action, "");
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }
}
