/*
 * Checks the main screen against the score server: remote config showing or hiding buttons, the
 * total, best game and city it sends back, the category arrows switching question files and
 * scores, the sound switch shared with the duel screen, and the settings screen. Changes made at
 * ScoreServerStandIn show up here after a fresh StartMain or a pause and resume of mainController.
 */
package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.standin.ScoreServerStandIn;
import az.ustad.french.webmodel.PwmReqUpdateCity;
import az.ustad.french.webmodel.WebServiceClientVolley;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTest {

    private static String Text(Activity activity, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void remoteConfigShowsOrHidesButtons() {
        MainActivity main = StartMain();
        // The buttons change only once the config arrives, so the test waits for the duel button
        // before checking the rest.
        Wait.Until(() -> main.findViewById(R.id.main_btnDuel).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_btnLocation).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_btnStore).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnGift).getVisibility());
        // The whole config is also kept in local data under KeyAllRemoteConfig.
        assertNotEquals("", UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyAllRemoteConfig));

        ScoreServerStandIn.setConfig("IsEnableDuelButton", 0);
        ScoreServerStandIn.setConfig("IsEnableLocationButton", 0);
        ScoreServerStandIn.setConfig("IsEnableInappBilling", 0);
        ScoreServerStandIn.setConfig("GiftUrl", "");
        ScoreServerStandIn.setConfig("GiftApps", "not a list"); // skipped: the rest of the config still applies
        MainActivity again = StartMain();
        // The bad GiftApps value is skipped, and the three hidden buttons show the other keys
        // still took effect.
        Wait.Until(() -> again.findViewById(R.id.main_btnDuel).getVisibility() == View.GONE, 5000);
        assertEquals(View.GONE, again.findViewById(R.id.main_btnLocation).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.main_btnStore).getVisibility());
    }

    @Test
    public void scoresAndCityFromTheServer() {
        MainActivity main = StartMain();
        // Records a 5 000 game; the city is then sent straight through the web client with no
        // callbacks, and Wait.For gives the request time to finish.
        AddScore(5000);
        PwmReqUpdateCity city = new PwmReqUpdateCity();
        city.setUserId(UtilHelper.GetUserId());
        city.setAppId(UtilHelper.GetWebServiceAppId());
        city.setCity("France,Lyon");
        new WebServiceClientVolley().updateCity(city, null, null);
        Wait.For(500);

        // A pause and resume makes the screen ask the server again for total and best game.
        mainController.pause().resume();
        Wait.Until(() -> Text(main, R.id.tvTotal).equals("Total winnings: 5 000"), 5000);
        assertEquals("Best game: 5 000 (1)", Text(main, R.id.tvBest));

        MainActivity again = StartMain();
        // The city sent as "France,Lyon" shows on the button as the part after the comma.
        Wait.Until(() -> Text(again, R.id.main_btnCityScores).equals("Lyon"), 5000);
    }

    @Test
    public void categoryArrowsChangeTheBankAndTheScores() {
        MainActivity main = StartMain();
        assertEquals("Vocabulary", Text(main, R.id.main_tvCategory));
        AddScore(2000);

        main.findViewById(R.id.main_imgBtnNextCategory).performClick();
        assertEquals("Grammar", Text(main, R.id.main_tvCategory));
        // The next arrow switches the question bank to category 2's raw files; its scores are
        // separate, so the total there is 0.
        assertEquals(R.raw.questions_data_2, UtilHelper.DataFile);
        assertEquals(R.raw.questions_header_2, UtilHelper.HeaderFile);
        Wait.Until(() -> Text(main, R.id.tvTotal).equals("Total winnings: 0"), 5000);

        main.findViewById(R.id.main_imgBtnPrevCategory).performClick();
        assertEquals("Vocabulary", Text(main, R.id.main_tvCategory));
        assertEquals(R.raw.questions_data_1, UtilHelper.DataFile);
        // Back on category 1 the earlier 2 000 returns, showing that scores are kept per category.
        Wait.Until(() -> Text(main, R.id.tvTotal).equals("Total winnings: 2 000"), 5000);
    }

    @Test
    public void soundSwitchesOnMainAndDuelScreens() {
        MainActivity main = StartMain();
        View sound = main.findViewById(R.id.btnSound);
        sound.performClick();
        // The switch stores "0" for off and "1" for on under SOUND in local data, and changes the
        // button's drawable to match.
        assertEquals("0", UtilHelper.localDataHelper.GetData("SOUND"));
        assertEquals(R.drawable.new_soundoff, shadowOf(sound.getBackground()).getCreatedFromResId());

        main.findViewById(R.id.main_btnDuel).performClick();
        DuelMainActivity duel = Robolectric.buildActivity(DuelMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View duelSound = duel.findViewById(R.id.btnSound);
        // The duel screen reads the same SOUND value, so it opens with sound off, and its own
        // switch turns it back on for both.
        assertEquals(R.drawable.new_soundoff, shadowOf(duelSound.getBackground()).getCreatedFromResId());
        duelSound.performClick();
        assertEquals("1", UtilHelper.localDataHelper.GetData("SOUND"));
        assertEquals(R.drawable.new_soundon, shadowOf(duelSound.getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsChangeLanguageAndCategory() {
        MainActivity main = StartMain();
        main.findViewById(R.id.btnSettings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_linearlayoutLanguage).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_linearlayoutCategory).getVisibility());

        ((Spinner) settings.findViewById(R.id.settings_spinnerCategory)).setSelection(1);
        Wait.For(200);
        // Spinner position 1 is category id 2.
        assertEquals(2, UtilHelper.GetCurrentCategoryId());
        ((Spinner) settings.findViewById(R.id.settings_spinnerLanguage)).setSelection(1);
        Wait.For(200);
        settings.findViewById(R.id.settings_btnClose).performClick();
        assertEquals(true, settings.isFinishing());

        MainActivity again = StartMain();
        // After the language change at position 1, a new main screen names category 2 in French.
        assertEquals("Grammaire", Text(again, R.id.main_tvCategory));
    }
}
