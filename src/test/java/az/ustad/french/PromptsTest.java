/*
 * Checks the main screen's start-up prompts and promotions: the news dialog and the id it stores,
 * the rate box opening the store page and its counter, the gift apps list and its fallback, and
 * the ad banner and interstitial following the config flags.
 */
package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.ConfigHelper;
import az.ustad.french.standin.ScoreServerStandIn;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PromptsTest extends AppTest {

    // Start-up prompts read the config before it may have arrived: each test sets a value both in
    // the app and at the config stand-in.

    @Test
    public void newsIsShownOnce() {
        ConfigHelper.NewsId = 1;
        ConfigHelper.NewsText = "<b>Nouveau</b>";
        StartMain();
        Wait.For(700);
        Dialog news = ShadowDialog.getLatestDialog();
        assertTrue(news.isShowing());
        // Once the news shows, its id is saved as the last shown news id.
        assertEquals("1", UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyLastShowNewsId));
        news.findViewById(R.id.dialognews_btnOk).performClick();
        assertFalse(news.isShowing());
    }

    @Test
    public void rateBoxOpensTheStoreOnceAndStops() {
        ScoreServerStandIn.setConfig("RateBoxFrequency", 1);
        // News is cleared so that the dialog found after 700 ms is the rate box, not the news.
        ScoreServerStandIn.setConfig("NewsText", "");
        ConfigHelper.RateBoxFrequency = 1;
        ConfigHelper.NewsText = "";
        MainActivity main = StartMain();
        Wait.For(700);
        ShadowDialog.getLatestDialog().findViewById(R.id.imgRateBox).performClick();
        assertEquals("market://details?id=az.ustad.french", shadowOf(main).getNextStartedActivity().getDataString());
        // After the store opens, the ratebox counter no longer returns true for frequency 1.
        assertFalse(UtilHelper.Counter("ratebox", 1));
    }

    @Test
    public void giftAppsOpenTheStore() {
        MainActivity main = StartMain();
        View gift = main.findViewById(R.id.btnGift);
        Wait.Until(() -> gift.getVisibility() == View.VISIBLE, 5000);
        // The gift icon is red until an app from the list is opened, then plain.
        assertEquals(R.drawable.new_appsred, shadowOf(gift.getBackground()).getCreatedFromResId());
        gift.performClick();
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.dialogapps_lvApps);
        // The config holds two gift apps; tapping the first opens its store page.
        assertEquals(2, apps.getAdapter().getCount());
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        assertEquals("market://details?id=com.example.quiz.history", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(R.drawable.new_apps, shadowOf(gift.getBackground()).getCreatedFromResId());

        ConfigHelper.GiftApps = null;
        gift.performClick();
        // With GiftApps null the button skips the list and opens the store page of GiftUrl.
        assertEquals("market://details?id=" + ConfigHelper.GiftUrl, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerAndInterstitialGoThroughTheAdStandIns() {
        ScoreServerStandIn.setConfig("AdmobBanner", 1);
        ScoreServerStandIn.setConfig("AdFrequency", 1);
        ScoreServerStandIn.setConfig("StartappPopup", 0);
        ConfigHelper.AdmobBanner = true;
        ConfigHelper.AdFrequency = 1;
        ConfigHelper.StartappPopup = false;
        MainActivity main = StartMain();
        ViewGroup adLayout = main.findViewById(R.id.main_layoutAd);
        // The banner is added as an AdView once the config allows it; 3000 ms bounds the wait.
        Wait.Until(() -> adLayout.getChildCount() == 1, 3000);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        ShadowLog.clear();
        mainController.pause().resume();
        Wait.For(100);
        // With AdFrequency 1, a pause and resume logs an attempt to show an interstitial.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Admob - enter")));

        ScoreServerStandIn.setConfig("AdmobBanner", 0);
        ConfigHelper.AdmobBanner = false;
        MainActivity again = StartMain();
        Wait.For(1000);
        // With the banner off, a new main screen leaves the ad layout empty.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.main_layoutAd)).getChildCount());
    }
}
