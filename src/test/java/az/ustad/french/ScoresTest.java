/*
 * Checks that each score list shows what players sent to the score server. StartPlayer signs the
 * local player in with saved points. OtherPlayer logs further players in straight through
 * WebServiceClientVolley, as their own devices would. A click on a main-screen button then opens a
 * list, which Rows reads. Rows takes the intent that the clicked activity started, builds
 * FacebookScoresActivity from it and waits for rows, so it must follow the click that opens the
 * list. Wait.Until keeps the main looper running while server answers arrive from other threads,
 * and fails after its timeout.
 */
package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.ConfigHelper;
import az.ustad.french.standin.ScoreServerStandIn;
import az.ustad.french.webmodel.PwmReqAddDuelScore;
import az.ustad.french.webmodel.PwmReqInsertFriends;
import az.ustad.french.webmodel.PwmReqUserLogin;
import az.ustad.french.webmodel.PwmRespUserLogin;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.facebook.login.LoginManager;
import com.google.android.gms.location.places.ui.PlacePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ScoresTest extends AppTest {

    @Test
    public void listsShowWhatThePlayersSent() {
        MainActivity main = StartPlayer();
        // Player 1002 logs in with 3000 points and names 1001, the local player, as a friend, so
        // it shows in the friend list. Its user id from the login answer is kept for the duel
        // score.
        int bruno = OtherPlayer("1002", "Bruno", 3000, "1001").getUserId();
        // Player 1003 has 5000 points and no friends, so it tops the rich list but is absent from
        // the friend list.
        OtherPlayer("1003", "Chloé", 5000);
        // Only the arrival of an answer matters here, so the reference is typed Object and the
        // wait checks only that it is no longer null.
        AtomicReference<Object> sent = new AtomicReference<>();
        PwmReqAddDuelScore duel = new PwmReqAddDuelScore();
        duel.setAppId(UtilHelper.GetWebServiceAppId());
        duel.setUserId(bruno);
        duel.setPoints(900);
        // A won duel of 900 points for player 1002; the duel list ranks by these points, not by
        // the 3000 login total.
        duel.setIsWinner(true);
        new WebServiceClientVolley().addDuelScore(duel, sent::set, null);
        Wait.Until(() -> sent.get() != null, 5000);

        main.findViewById(R.id.main_btnRichList).performClick();
        // The rich list holds every player by total, highest first (5000, 4200, 3000), with
        // thousands grouped by a space.
        assertEquals(Arrays.asList("1 Chloé 5 000", "2 Amélie 4 200", "3 Bruno 3 000"), Rows(main));
        main.findViewById(R.id.main_btnFriendList).performClick();
        // Only the local player and its friend 1002 appear; 1003, with no friendship, is left out.
        assertEquals(Arrays.asList("1 Amélie 4 200", "2 Bruno 3 000"), Rows(main));
        main.findViewById(R.id.main_btnDuel).performClick();
        // The activity is built from the intent that main started, so the list it opens next is
        // recorded on duelMain, which Rows then reads.
        DuelMainActivity duelMain = Robolectric.buildActivity(DuelMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        duelMain.findViewById(R.id.duelmain_btnBestList).performClick();
        // Only 1002 has a duel score, so the duel list has a single row.
        assertEquals(Collections.singletonList("1 Bruno 900"), Rows(duelMain));
    }

    @Test
    public void serverDownShowsTryAgain() {
        ScoreServerStandIn.setConfig("ServiceUrl", ScoreServerStandIn.SERVICE_URL + "down/");
        StartActivity start = Launch();
        start.findViewById(R.id.start_btnOk).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Waits until the app's ConfigHelper.ServiceUrl has taken the unreachable address, so the
        // list request below goes to it.
        Wait.Until(() -> ConfigHelper.ServiceUrl.endsWith("down/"), 5000);
        main.findViewById(R.id.main_btnRichList).performClick();
        // Rows is not used here because the list never fills; the test waits for the status line
        // instead.
        FacebookScoresActivity scores = Robolectric.buildActivity(FacebookScoresActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView status = scores.findViewById(R.id.scores_tvStatus);
        Wait.Until(() -> status.getText().toString().equals(scores.getString(R.string.str_error_tryagain)), 5000);
        // A static: the next test's start must not begin with the dead URL.
        ConfigHelper.ServiceUrl = "";
    }

    @Test
    public void cityPickedSavedSentAndListed() {
        MainActivity main = StartPlayer();
        OtherPlayer("1003", "Chloé", 5000);
        main.findViewById(R.id.main_btnCityScores).performClick();
        UpdateCityActivity city = Robolectric.buildActivity(UpdateCityActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        city.findViewById(R.id.updatecity_btnSave).performClick();
        // Saving before anything is picked is refused with the str_warningclub toast.
        assertEquals(city.getString(R.string.str_warningclub), ShadowToast.getTextOfLatestToast());
        // Pick clicks by text in the same list, so picking the country must fill that list with
        // its cities before the city can be picked.
        Pick(city, "France");
        Pick(city, "Paris");
        city.findViewById(R.id.updatecity_btnSave).performClick();
        // The choice is cached as country and city joined by a comma.
        assertEquals("France,Paris", UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheMyCity));
        // Only the local player has a city set here, so 1003 is absent.
        assertEquals(Collections.singletonList("1 Amélie 4 200"), Rows(city));

        // As MainActivity.ShowSelectCity opens it after a login: back without a list.
        UpdateCityActivity again = Robolectric.buildActivity(UpdateCityActivity.class, new Intent(main, UpdateCityActivity.class).putExtra("ReturnMain", "1")).setup().get();
        Pick(again, "Belgium");
        Pick(again, "Brussels");
        again.findViewById(R.id.updatecity_btnSave).performClick();
        // Saving with ReturnMain set ends the activity; the wait lets any posted work run until it
        // is finishing.
        Wait.Until(again::isFinishing, 5000);
        assertNull(shadowOf(again).getNextStartedActivity());

        // The next start's login brings the city back from the server.
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheMyCity, "");
        MainActivity next = Robolectric.buildActivity(MainActivity.class, shadowOf(Launch()).getNextStartedActivity()).setup().get();
        // The 10 s timeout covers the launch, the login and the reply. The expected text is the
        // city saved last, which replaced the first one.
        Wait.Until(() -> ((Button) next.findViewById(R.id.main_btnCityScores)).getText().toString().equals("Brussels"), 10000);
    }

    @Test
    public void locationPickedStoredSentAndListed() {
        MainActivity main = StartPlayer();
        main.findViewById(R.id.main_btnLocation).performClick();
        UpdateLocationActivity location = Robolectric.buildActivity(UpdateLocationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        location.findViewById(R.id.updatelocation_btnLocation).performClick();
        // The location button starts the place picker for a result. The test answers it as if a
        // place were chosen, with its latitude, longitude and name.
        Intent picker = shadowOf(location).getNextStartedActivityForResult().intent;
        shadowOf(location).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PlacePicker.EXTRA_LATITUDE, 45.764)
                .putExtra(PlacePicker.EXTRA_LONGITUDE, 4.8357).putExtra(PlacePicker.EXTRA_NAME, "Lyon"));
        // The latitude is cached as its decimal text.
        assertEquals("45.764", UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheMyLocationLat));
        // The location screen opens the list without waiting for updateLocation's answer.
        Wait.For(300);
        // Only the local player sent a location, so the list has one row.
        assertEquals(Collections.singletonList("1 Amélie 4 200"), Rows(location));
    }

    @Test
    public void clubPickedStoredAndSentWithALogin() {
        MainActivity main = StartPlayer();
        main.findViewById(R.id.btnSettings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.settings_btnClub).performClick();
        // The club screen is reached through settings, not from the main screen.
        UpdateClubActivity club = Robolectric.buildActivity(UpdateClubActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The club screen reuses the city screen's list and save-button ids, so Pick and the save
        // click work unchanged.
        Pick(club, "OGC Nice");
        club.findViewById(R.id.updatecity_btnSave).performClick();
        assertEquals("OGC Nice", UtilHelper.localDataHelper.GetData(LocalDataHelper.CacheClubName));
        // The club screen opens the list without waiting for the login's answer.
        Wait.For(300);
        // The club list shows the club in brackets after the player's name.
        assertEquals(Collections.singletonList("1 Amélie (OGC Nice) 4 200"), Rows(club));
    }

    /**
     * The app started on Amélie's device (Facebook 1001, a friend of 1002), whose earlier games left
     * 4 200 points that the start's login sends; then signed in with the main screen's Facebook button.
     */
    private static MainActivity StartPlayer() {
        // ANDROID_ID is set before the app starts, so the device value it can read is fixed and
        // differs from the "device-" plus fbId values that OtherPlayer sends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-amelie");
        // The Facebook account that the login button signs into: id 1001, with one friend, 1002,
        // mapped from id to name.
        LoginManager.setTestAccount("1001", "Amélie", "amelie@example.com", Collections.singletonMap("1002", "Bruno"));
        // Saved total points of 4200 from before the login; these are the local player's score in
        // every list.
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyTotalOdul, "4200");
        MainActivity main = StartMain();
        main.findViewById(R.id.main_facebookLoginButton).performClick();
        // The name reaching KeyGuestName marks the Facebook login as done; 10 s covers start-up
        // and the server round trip.
        Wait.Until(() -> "Amélie".equals(UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyGuestName)), 10000);
        return main;
    }

    /**
     * Another device's Facebook player: the login its app sends with its points, then its friends.
     */
    private static PwmRespUserLogin OtherPlayer(String fbId, String name, int points, String... friends) {
        PwmReqUserLogin req = new PwmReqUserLogin();
        req.setAppId(UtilHelper.GetWebServiceAppId());
        req.setFbId(new BigDecimal(fbId));
        // A device id built from each Facebook id keeps the players apart from each other and from
        // the local device.
        req.setDeviceId("device-" + fbId);
        req.setUserName(name);
        // The points sent with the login are what the lists show for this player.
        req.setLocalPoints(BigInteger.valueOf(points));
        AtomicReference<PwmRespUserLogin> resp = new AtomicReference<>();
        new WebServiceClientVolley().userLogin(req, resp::set, null);
        Wait.Until(() -> resp.get() != null, 5000);
        // With no friends given, no friend request is sent.
        if (friends.length > 0) {
            PwmReqInsertFriends insert = new PwmReqInsertFriends();
            insert.setFbId(new BigDecimal(fbId));
            List<BigDecimal> ids = new ArrayList<>();
            for (String friend : friends)
                ids.add(new BigDecimal(friend));
            insert.setFriendsIdList(ids);
            AtomicReference<Object> sent = new AtomicReference<>();
            // Sends the friendship from this player's side only, for example 1002 to 1001.
            new WebServiceClientVolley().insertFriends(insert, sent::set, null);
            Wait.Until(() -> sent.get() != null, 5000);
        }
        // Returns the login answer, whose user id addDuelScore needs.
        return resp.get();
    }

    /**
     * Clicks every row whose item equals the text, passing a fresh row view and using the position
     * as the id. A text that matches nothing clicks nothing and does not fail, so a wrong text
     * shows up only in later asserts.
     */
    private static void Pick(Activity activity, String item) {
        ListView list = activity.findViewById(R.id.updatecity_lvList);
        for (int i = 0; i < list.getCount(); i++)
            if (item.equals(list.getItemAtPosition(i)))
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /**
     * The rows ("place name score") of the score list that the activity opened.
     */
    private static List<String> Rows(Activity from) {
        // A one-slot array lets the lambda keep the intent it took, because getNextStartedActivity
        // hands out each started intent only once.
        Intent[] next = new Intent[1];
        Wait.Until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
        FacebookScoresActivity scores = Robolectric.buildActivity(FacebookScoresActivity.class, next[0]).setup().get();
        ListView list = scores.findViewById(R.id.scores_lvList);
        // Waits for at least one row; an empty list makes this time out after 5 s.
        Wait.Until(() -> list.getCount() > 0, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Place, name and score are joined by single spaces, in the form the asserts expect.
            rows.add(((TextView) row.findViewById(R.id.rowscore_tvPlace)).getText() + " " + ((TextView) row.findViewById(R.id.rowscore_tvName)).getText()
                    + " " + ((TextView) row.findViewById(R.id.rowscore_tvScore)).getText());
        }
        return rows;
    }
}
