package az.ustad.french;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.standin.ScoreServerStandIn;
import az.ustad.french.webmodel.PwmReqAddScore;
import az.ustad.french.webmodel.PwmRespAddScore;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.android.vending.billing.BillingProcessor;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: fresh stand-ins, and the app started as its launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs before every test, so no login, purchase, game state or server score carries over from
     * an earlier test.
     */
    @Before
    public void ResetStandIns() {
        ScoreServerStandIn.start();
        // The server is started and then emptied for each test, so totals start from nothing.
        ScoreServerStandIn.reset();
        // Facebook and Google accounts are cleared and nothing is owned, so the app logs in as a
        // new guest.
        LoginManager.setTestAccount(null, null, null, null);
        GoogleSignInApi.setTestAccount(null, null, null, null);
        BillingProcessor.setTestOwnedProducts();
        // The device's id, which a real device has and Robolectric's doesn't.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Clears game-service players and invitations left by the previous test.
        Games.reset();
    }

    protected static StartActivity Launch() {
        // The intent the launcher would send for this package, so the app starts the way an icon
        // tap starts it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("az.ustad.french");
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /**
     * Set by StartMain and overwritten by each call. DuelTest calls it twice, so it holds the
     * later player's main screen.
     */
    protected static ActivityController<MainActivity> mainController;

    /**
     * Launches the app, answers the start screen with OK when it asks, and waits on the main screen
     * until the server login is done.
     */
    protected static MainActivity StartMain() {
        StartActivity start = Launch();
        // StartActivity may finish by itself. OK is tapped only while it still shows.
        if (!start.isFinishing())
            start.findViewById(R.id.start_btnOk).performClick();
        // Built from the intent StartActivity fired, so MainActivity gets the extras the app
        // passes.
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        // KeyIsUserLogin becomes "1" once the server login is done. Up to 30 s is allowed for that
        // round trip.
        Wait.Until(() -> UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyIsUserLogin).equals("1"), 30000);
        return mainController.get();
    }

    /**
     * Adds points to the player's score at the server, as a finished game does (0 only reads), and
     * gives the totals the server answers.
     */
    protected static PwmRespAddScore AddScore(int points) {
        PwmReqAddScore req = new PwmReqAddScore();
        req.setUserId(UtilHelper.GetUserId());
        req.setAppId(UtilHelper.GetWebServiceAppId());
        req.setPoints(points);
        req.setAppVersion(UtilHelper.GetPackageVersionCode());
        // A one-slot array lets the lambda hand the response back. The error listener is null, so
        // a failed call leaves the slot null until the 5 s wait runs out.
        final PwmRespAddScore[] totals = {null};
        new WebServiceClientVolley().addScore(req, response -> totals[0] = response, null);
        Wait.Until(() -> totals[0] != null, 5000);
        return totals[0];
    }
}
