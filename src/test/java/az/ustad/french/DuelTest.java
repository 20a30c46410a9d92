/*
 * Plays full duels through the app's screens: Player logs in a named guest under a given
 * ANDROID_ID and opens the duel screen, Game builds the game screen that screen launched, and
 * RandomDuel joins both players in one game. Started checks that both games began with the same
 * questions and each shows the other's name. Answer and AssertEnd drive play and check the end
 * dialog. The last test checks DuelloStatus outcomes directly on an event bus, with no screens.
 */
package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import az.ustad.french.Duello.DuelloStatus;
import az.ustad.french.Duello.Event.EndDuelloEvent;
import az.ustad.french.Model.Question;
import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two players in one process, each on a device of its own (the Games stand-in's player). They
 * share the app's preferences: a game reads its player's there when it starts, so each player is
 * set up right before its game; the app posts both scores as the player set up last (Bob).
 */
public class DuelTest extends AppTest {

    /**
     * Set by RandomDuel or inviteInboxAccept. JUnit makes a new instance for each test, so nothing
     * carries over between tests.
     */
    ActivityController<DuelMainActivity> duelA, duelB;
    GameActivity a, b;
    int userA, userB;

    /** Starts the app on the device as the named guest (a server user of its own), opens the duel screen. */
    static ActivityController<DuelMainActivity> Player(String device, String name) {
        // Replaces the ANDROID_ID that AppTest's @Before sets, so each player starts the app under
        // a different id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        MainActivity main = StartMain();
        // The name is stored after login and before the duel screen opens, so the game built next
        // reads this player's name.
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyGuestName, name);
        main.findViewById(R.id.main_btnDuel).performClick();
        return Robolectric.buildActivity(DuelMainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static GameActivity Game(Activity from) {
        // Takes the next intent the given screen started, so each call must follow exactly one
        // action that starts a game.
        return Robolectric.buildActivity(GameActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    void RandomDuel() {
        duelA = Player("device-a", "Alice");
        // Read immediately after each Player call, while that player's login is the current one.
        userA = UtilHelper.GetUserId();
        duelA.get().findViewById(R.id.duelmain_btnRandom).performClick();
        a = Game(duelA.get());
        duelB = Player("device-b", "Bob");
        userB = UtilHelper.GetUserId();
        duelB.get().findViewById(R.id.duelmain_btnRandom).performClick();
        b = Game(duelB.get());
        Started();
    }

    void Started() {
        // Waits up to 20 s for both games to report STARTED.
        Wait.Until(() -> a.STARTED && b.STARTED, 20000);
        // List equality depends on order, so both players must get the same questions in the same
        // order.
        assertEquals(Ids(a), Ids(b));
        assertEquals("Bob", a.TvOpponentName.getText().toString());
        assertEquals("Alice", b.TvOpponentName.getText().toString());
    }

    static List<String> Ids(GameActivity game) {
        List<String> ids = new ArrayList<>();
        for (Question q : game.gameModel.QUESTIONS)
            ids.add(q.Id);
        return ids;
    }

    /** Taps the right option of the current question, or a wrong one, once the options show. */
    static void Answer(GameActivity game, boolean right) {
        // Hidden options are ignored; each visible option must already have text before any is
        // tapped.
        Wait.Until(() -> game.CLICKABLE && game.OptionButtonList.stream().allMatch(o -> o.getVisibility() != View.VISIBLE || o.getText().length() > 0), 5000);
        // The stored answer is rendered from HTML first, so markup in it does not stop the match
        // against the button text.
        String answer = UtilHelper.fromHtml(game.gameModel.CURRENT_QUESTION.Answer).toString();
        for (Button option : game.OptionButtonList) {
            // With right true the first matching visible option is tapped; with false, the first
            // visible option that does not match. If none qualifies, nothing is tapped.
            if (option.getVisibility() == View.VISIBLE && UtilHelper.Equals(option.getText().toString(), answer) == right) {
                option.performClick();
                return;
            }
        }
    }

    static void AssertEnd(GameActivity game, int title, long timeout) {
        Wait.Until(() -> game.dialog != null && game.dialog.isShowing(), timeout);
        assertEquals(game.getString(title), ((TextView) game.dialog.findViewById(R.id.TvDialogGameOverTitle)).getText().toString());
    }

    @Test
    public void randomDuelRightAgainstWrong() {
        RandomDuel();
        // Each player's duel data names the other player's server user as the opponent.
        assertEquals(userB, a.DUELLO_META.OpponentUserId);
        assertEquals(userA, b.DUELLO_META.OpponentUserId);
        Answer(a, true);
        Answer(b, false);
        AssertEnd(a, R.string.str_duellowin, 10000);
        AssertEnd(b, R.string.str_duelloincorrectlost, 10000);
        assertEquals(a.getString(R.string.str_opponentincorrect), a.TvOpponentStatus.getText().toString());
        assertEquals(b.getString(R.string.str_opponentcorrect), b.TvOpponentStatus.getText().toString());
    }

    @Test
    public void bothWrongIsADraw() {
        RandomDuel();
        Answer(a, false);
        Answer(b, false);
        AssertEnd(a, R.string.str_duellodraw, 10000);
        AssertEnd(b, R.string.str_duellodraw, 10000);
    }

    @Test
    public void opponentLeaving() {
        RandomDuel();
        Answer(a, true);
        b.onBackPressed();
        // Confirms the leave dialog; Alice then wins because her opponent left, and Bob's game
        // finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AssertEnd(a, R.string.str_duelloleftwin, 10000);
        assertTrue(b.isFinishing());
    }

    @Test
    public void inviteInboxAccept() {
        duelA = Player("device-a", "Alice");
        duelA.get().findViewById(R.id.duelmain_btnInvite).performClick();
        a = Game(duelA.get());
        // The player-selection request is kept and answered only after Bob's device is up.
        Intent selectPlayers = shadowOf(a).getNextStartedActivityForResult().intent;
        duelB = Player("device-b", "Bob");
        // "device-b" is the ANDROID_ID that Player gave Bob.
        shadowOf(a).receiveResult(selectPlayers, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("device-b"))));
        // Bob's invite-box button starting an animation shows that the invitation has arrived.
        Wait.Until(() -> !shadowOf(duelB.get().btnInviteBox).getAnimations().isEmpty(), 5000);

        duelB.get().findViewById(R.id.duelmain_btnInviteBox).performClick();
        Intent inbox = shadowOf(duelB.get()).getNextStartedActivityForResult().intent;
        // The first invitation in the inbox is sent back as the result, so Bob joins Alice's game.
        Invitation invitation = inbox.<Invitation>getParcelableArrayListExtra("invitations").get(0);
        shadowOf(duelB.get()).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra("invitation", invitation));
        b = Game(duelB.get());
        Started();
    }

    @Test
    public void duelScoreReachesServerAndDuelScreenShowsTotals() {
        RandomDuel();
        Answer(b, true);
        // Alice lets her time (30 s) run out.
        AssertEnd(b, R.string.str_duellotimeoutwin, 45000);
        // The 45 s wait before this covers Alice's 30 s timer; she loses on timeout.
        AssertEnd(a, R.string.str_duellotimeoutlost, 10000);
        Wait.For(1000); // Bob reads his result while his score goes to the server
        b.dialog.findViewById(R.id.btnDialogGameOverMain).performClick();
        // Pausing and resuming the duel screen makes it show the totals again on resume, which
        // should now be a total of 500 and one win.
        duelB.pause().resume();
        DuelMainActivity duel = duelB.get();
        Wait.Until(() -> duel.tvTotal.getText().toString().equals(String.format(duel.getString(R.string.str_total_award), "500")), 5000);
        assertEquals(String.format(duel.getString(R.string.str_duello_win_counter), "1"), duel.tvBest.getText().toString());
    }

    static EndDuelloEvent Outcome(String mine, String opponents) {
        final EndDuelloEvent[] end = new EndDuelloEvent[1];
        // ThreadEnforcer.ANY allows posting from the test thread; the anonymous subscriber keeps
        // the last EndDuelloEvent it receives.
        Bus bus = new Bus(ThreadEnforcer.ANY);
        bus.register(new Object() {
            @Subscribe
            public void On(EndDuelloEvent event) {
                end[0] = event;
            }
        });
        DuelloStatus status = new DuelloStatus(bus);
        status.IsMyAnswered = true;
        status.setMyStatus(mine);
        status.IsOpponentAnswered = true;
        // Both answered flags are set, but no event is posted until the opponent's status is set.
        assertNull(end[0]);
        status.setOpponentStatus(opponents);
        // The event's IsWin must agree with the status object's MyWin.
        assertEquals(end[0].IsWin, status.MyWin);
        return end[0];
    }

    @Test
    public void duelloStatusOutcomes() {
        assertTrue(Outcome("C", "C").IsNext);
        assertEquals("L", Outcome("C", "L").WinReason);
        assertEquals("T", Outcome("T", "C").LoseReason);
        assertTrue(Outcome("I", "T").IsDraw);
    }
}
