/*
 * Checks the main screen's ways to sign in and out. Facebook and Google accounts are set through
 * their SDK test hooks, a guest name is typed in the profile dialog, and one login runs against an
 * unreachable server. ServerName asks the score server directly which name it keeps for this
 * device, so a test checks what the app sent and not only what it cached. Button visibility is
 * asserted after each step, and Wait covers answers that arrive later on the main looper.
 */
package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.ConfigHelper;
import az.ustad.french.standin.ScoreServerStandIn;
import az.ustad.french.webmodel.PwmReqUserLogin;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    /**
     * The name the server keeps for this device's user.
     */
    private static String ServerName() {
        final String[] name = {null};
        PwmReqUserLogin req = new PwmReqUserLogin();
        req.setAppId(UtilHelper.GetWebServiceAppId());
        // Only the app id and this device's id are sent, so the answer names this device's user.
        req.setDeviceId(UtilHelper.GetDeviceId());
        // The one-slot array lets the callback store the name; the wait ends once it is set.
        new WebServiceClientVolley().userLogin(req, response -> name[0] = response.getUserName(), null);
        Wait.Until(() -> name[0] != null, 5000);
        return name[0];
    }

    @Test
    public void facebookLoginAndLogout() {
        LoginManager.setTestAccount("1001", "Marie Curie", "marie@example.com", null);
        MainActivity main = StartMain();
        main.findViewById(R.id.main_facebookLoginButton).performClick();
        // After the Facebook login, UtilHelper reports the account's name and email.
        Wait.Until(() -> UtilHelper.GetUsername().equals("Marie Curie"), 5000);
        assertEquals("marie@example.com", UtilHelper.GetEmailAddress());
        // While signed in, the guest profile and Google buttons are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.main_imgBtnProfile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_googleLogin).getVisibility());
        Wait.Until(() -> UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyGuestName).equals("Marie Curie"), 5000);
        assertEquals("Marie Curie", ServerName());

        // The same button logs out: the token is cleared and both buttons come back.
        main.findViewById(R.id.main_facebookLoginButton).performClick();
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_imgBtnProfile).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_googleLogin).getVisibility());
    }

    @Test
    public void googleSignInAndOut() {
        GoogleSignInApi.setTestAccount("g-42", "Jean Moulin", "jean@example.com", null);
        MainActivity main = StartMain();
        main.findViewById(R.id.main_googleLogin).performClick();
        // The Google button starts the sign-in activity for a result; an OK result with an empty
        // intent completes it with the test account.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertEquals("g-42", UtilHelper.GetGoogleUserId());
        assertEquals(View.GONE, main.findViewById(R.id.main_googleLogin).getVisibility());
        Wait.Until(() -> UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyGuestName).equals("Jean Moulin"), 5000);

        main.findViewById(R.id.main_googleLogout).performClick();
        // Sign-out work is posted, so the looper runs briefly before the checks.
        Wait.For(100);
        assertNull(UtilHelper.GetGoogleUserId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_googleLogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_imgBtnProfile).getVisibility());
    }

    @Test
    public void googleSignInBackedOutSignsNobodyIn() {
        GoogleSignInApi.setTestAccount("g-42", "Jean Moulin", "jean@example.com", null);
        MainActivity main = StartMain();
        main.findViewById(R.id.main_googleLogin).performClick();
        // A cancelled result with no data leaves nobody signed in.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(UtilHelper.GetGoogleUserId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_googleLogin).getVisibility());
    }

    @Test
    public void aFailedLoginKeepsTheSavedTotals() {
        String gone = ScoreServerStandIn.SERVICE_URL + "gone/";
        ScoreServerStandIn.setConfig("ServiceUrl", gone);
        // Both the server's config and the app's ConfigHelper point at the unreachable address, so
        // the start's login can only fail.
        ConfigHelper.ServiceUrl = gone;
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyTotalOdul, "3000");
        StartActivity start = Launch();
        start.findViewById(R.id.start_btnOk).performClick();
        Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        // Three seconds for the failing login to finish.
        Wait.For(3000);
        // Restored before the assert, so a failed assert still leaves the working URL for later
        // tests.
        ConfigHelper.ServiceUrl = ScoreServerStandIn.SERVICE_URL;
        // The saved 3000 points survive the failed login.
        assertEquals(3000, UtilHelper.localDataHelper.GetDataInt(LocalDataHelper.KeyTotalOdul));
    }

    @Test
    public void guestProfileRefusesAnEmptyName() {
        MainActivity main = StartMain();
        main.findViewById(R.id.main_imgBtnProfile).performClick();
        Wait.For(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogprofile_btnOk).performClick();
        // OK with an empty name is refused with the str_warning_insert_name toast.
        assertEquals(main.getString(R.string.str_warning_insert_name), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.dialogprofile_txtUsername)).setText("Louise");
        dialog.findViewById(R.id.dialogprofile_btnOk).performClick();
        // Half a second for the typed name to reach the server.
        Wait.For(500);
        assertEquals("Louise", ServerName());
    }
}
