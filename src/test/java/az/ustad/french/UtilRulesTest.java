/*
 * Calls UtilHelper's static rules directly, without opening any screen. The state they share lives
 * in UtilHelper.localDataHelper, ConfigHelper and the owned billing products. Each test therefore
 * sets the values it depends on, such as limits or the stored week, before counting. Identity and
 * billing are driven through the LoginManager and BillingProcessor test hooks.
 */
package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import az.ustad.french.Service.BillingHelper;
import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.ConfigHelper;
import az.ustad.french.standin.ScoreServerStandIn;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.android.vending.billing.BillingProcessor;
import com.facebook.login.LoginManager;

import java.math.BigInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The rules the main screen's jobs rest on: counters and limits, category stepping, money format,
 * the order in which the user's identity is taken.
 */
public class UtilRulesTest extends AppTest {

    @Test
    public void counterFiresEveryNthCallUntilPassive() {
        // With n = 3 the counter fires on every third call: calls 1 and 2 give false, call 3 gives
        // true and call 4 false.
        assertFalse(UtilHelper.Counter("ratebox", 3));
        assertFalse(UtilHelper.Counter("ratebox", 3));
        assertTrue(UtilHelper.Counter("ratebox", 3));
        assertFalse(UtilHelper.Counter("ratebox", 3));
        // With n = 0 the counter does not fire.
        assertFalse(UtilHelper.Counter("guestlogin", 0));
        // Once passive, calls 5 to 7 all stay false, although call 6 would otherwise fire.
        UtilHelper.SetPassiveCounterRateBox("ratebox");
        for (int i = 0; i < 3; i++)
            assertFalse(UtilHelper.Counter("ratebox", 3));
    }

    @Test
    public void weeklyAndDailyLimits() {
        // The limits are set first: 2 games a week, 1 duel a day, and 0 weekly duels, which these
        // asserts show acts as no limit.
        ConfigHelper.WeeklyGameLimit = 2;
        ConfigHelper.DailyDuelLimit = 1;
        ConfigHelper.WeeklyDuelLimit = 0;
        // An argument of 0 only checks, while 1 adds a game; after two games the weekly limit of 2
        // is reached.
        assertFalse(UtilHelper.isOverLimit(0));
        UtilHelper.isOverLimit(1);
        assertFalse(UtilHelper.isOverLimit(0));
        UtilHelper.isOverLimit(1);
        assertTrue(UtilHelper.isOverLimit(0));
        UtilHelper.isDuelDayOverLimit(1);
        // One duel reaches the daily limit of 1.
        assertTrue(UtilHelper.isDuelDayOverLimit(0));
        assertFalse(UtilHelper.isDuelWeekOverLimit(5));

        // A different stored week number starts the weekly count again, so 0 games are under the
        // limit until 2 more are added.
        UtilHelper.localDataHelper.SetData(LocalDataHelper.WeekNumber, "1");
        assertFalse(UtilHelper.isOverLimit(0));
        UtilHelper.isOverLimit(2);
        assertTrue(UtilHelper.isOverLimit(0));

        BillingProcessor.setTestOwnedProducts(BillingHelper.ProductBonusVersion, BillingHelper.ProductFullDuel);
        // After BillingHelper is built with bonus and full-duel owned, neither the game limit nor
        // the daily duel limit applies.
        new BillingHelper(Robolectric.buildActivity(Activity.class).get());
        assertFalse(UtilHelper.isOverLimit(0));
        assertFalse(UtilHelper.isDuelDayOverLimit(0));
    }

    @Test
    public void categoryStepsStopAtTheEnds() {
        // Categories start at 1, and stepping back from 1 stays there; two steps forward still
        // give 2, so 2 is the last.
        assertEquals(1, UtilHelper.GetCurrentCategoryId());
        UtilHelper.SetPrevCategory();
        assertEquals(1, UtilHelper.GetCurrentCategoryId());
        UtilHelper.SetNextCategory();
        UtilHelper.SetNextCategory();
        assertEquals(2, UtilHelper.GetCurrentCategoryId());
        assertEquals("Grammar", UtilHelper.GetCurrentCategoryName());
        // The question data file follows the current category.
        assertEquals(R.raw.questions_data_2, UtilHelper.DataFile);
    }

    @Test
    public void withNoServiceUrlTheDefaultServerIsReachedOverHttps() {
        // With ServiceUrl empty, selectServer falls back to a default address; the working URL is
        // restored before the assert.
        ConfigHelper.ServiceUrl = "";
        String server = new WebServiceClientVolley().selectServer();
        ConfigHelper.ServiceUrl = ScoreServerStandIn.SERVICE_URL;
        assertTrue(server, server.startsWith("https://"));
    }

    @Test
    public void moneyIsGroupedByThousands() {
        // Thousands are grouped by commas for int and BigInteger alike; values under 1000,
        // including 0, stay ungrouped.
        assertEquals("1,250,000", UtilHelper.ToMoney(1250000));
        assertEquals("1,250,000", UtilHelper.ToMoney(BigInteger.valueOf(1250000)));
        assertEquals("500", UtilHelper.ToMoney(500));
        assertEquals("0", UtilHelper.ToMoney(0));
    }

    @Test
    public void identityIsFacebookThenGoogleThenGuest() {
        // Only a guest name is stored, so it is the user name and there is no Google or Facebook
        // id.
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyGuestName, "Guest");
        assertEquals("Guest", UtilHelper.GetUsername());
        assertNull(UtilHelper.GetGoogleUserId());
        assertNull(UtilHelper.GetFbId());

        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheGoogleUserId, "g-1");
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheGoogleName, "Google Name");
        // A cached Google id and name take precedence over the guest name.
        assertEquals("Google Name", UtilHelper.GetUsername());

        LoginManager.setTestAccount("1001", "Facebook Name", "f@example.com", null);
        // A Facebook login through LoginManager's test account; the short wait lets it finish
        // before its name is cached.
        LoginManager.getInstance().logInWithReadPermissions(Robolectric.buildActivity(Activity.class).get(), null);
        Wait.For(50);
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheFacebookName, "Facebook Name");
        // The Facebook name wins over the Google one, and the Facebook id comes from the signed-in
        // account.
        assertEquals("Facebook Name", UtilHelper.GetUsername());
        assertEquals("1001", UtilHelper.GetFbId().toString());
    }
}
