/*
 * Drives the single game end to end through Robolectric, from the main screen's new game button to
 * the game-over dialog. Play builds GameActivity from the intent the main screen started and idles
 * the main looper until the first question shows. Option picks a button by whether its text equals
 * the current answer, Right answers and leaves the next dialog, and Text reads a view from
 * whatever dialog the activity currently holds. Tests chain these calls to reach a level, then
 * check prizes, jokers, the money tree, sharing and the server's replies. The game field is shared
 * by these helpers and by StopTimer, which runs after every test.
 */
package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import az.ustad.french.Service.BillingHelper;
import az.ustad.french.Service.DBOperations;
import az.ustad.french.Util.ConfigHelper;
import az.ustad.french.standin.ScoreServerStandIn;

import com.android.vending.billing.BillingProcessor;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The single game from the main screen's new game button, on the shipped question bank.
 */
public class GameTest extends AppTest {

    /**
     * Set by Play; it stays null in a test that fails before Play, which is why StopTimer checks
     * it first.
     */
    GameActivity game;

    /** The question timer is a java.util.Timer: stop it so that it can't reach the next test. */
    @After
    public void StopTimer() {
        if (game != null)
            game.TimeStop();
    }

    /** Runs the UI's delayed work (animations, the question's options) without waiting in real time. */
    static void Idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every message due by then. Work
        // on other threads, such as the question countdown's Timer, still runs in real time, which
        // is why some tests use Wait instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Main screen, new game ("new game" in the once-a-day duel-or-new-game dialog), first question shown. */
    void Play() {
        MainActivity main = StartMain();
        main.findViewById(R.id.main_btnNewGame).performClick();
        // The new game button of this dialog is what starts GameActivity, so the next started
        // intent read below comes from this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogconfirm_btnNewGame).performClick();
        // setup runs the activity through create, start and resume; the 1500 ms idle then lets the
        // question and its delayed options appear.
        game = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Idle(1500);
    }

    /** An enabled option button holding the right answer, or a wrong one. */
    Button Option(boolean right) {
        // Hidden and disabled buttons are skipped, so after fifty-fifty a wrong pick is never a
        // removed option. With right true this gives the answer's button; with right false, the
        // first enabled button whose text differs. If nothing matches it returns null and the
        // caller's performClick throws.
        for (Button b : game.OptionButtonList)
            if (b.getVisibility() == View.VISIBLE && b.isEnabled() && b.getText().toString().equals(game.gameModel.CURRENT_QUESTION.Answer) == right)
                return b;
        return null;
    }

    /** Answers right and goes on from the next dialog; gives the prize that dialog showed. */
    String Right() {
        Option(true).performClick();
        // 1000 ms lets the answer reveal run and the next dialog open before its prize is read;
        // the later 1500 ms lets the next question show.
        Idle(1000);
        String prize = Text(R.id.tvDialogNextOdul);
        game.dialog.findViewById(R.id.btnDialogNextNext).performClick();
        Idle(1500);
        return prize;
    }

    String Text(int id) {
        // Reads from game.dialog, the dialog the activity holds now, so it only works once a
        // dialog has been shown.
        return ((TextView) game.dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twelveRightAnswersWinTheGrandPrize() {
        Play();
        // Prizes of levels 1 to 11 as the next dialog prints them, with a space between thousands.
        // The twelfth right answer opens the game-over dialog instead.
        String[] prizes = {"500", "1 000", "2 000", "3 000", "5 000", "7 500", "15 000", "30 000", "60 000", "125 000", "250 000"};
        for (String prize : prizes)
            assertEquals(prize + " pts", Right());
        // Eleven Right calls from level 1 leave the model on the last level.
        assertEquals(12, game.gameModel.LEVEL);
        Option(true).performClick();
        // 2000 ms covers the final reveal before the game-over dialog opens.
        Idle(2000);
        assertTrue(game.dialog.isShowing());
        assertEquals("You won the grand prize!", Text(R.id.TvDialogGameOverTitle));
        assertEquals("1 000 000", Text(R.id.tvDialogGameOverOdul));
        game.dialog.findViewById(R.id.btnDialogGameOverMain).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void wrongAnswerPaysTheSafePrizeThenNewGame() {
        Play();
        for (int i = 0; i < 3; i++)
            Right();
        // Three right answers lead to level 4, whose title names 3 000.
        assertEquals("Question for 3 000", game.TvSoruTitle.getText().toString());
        Option(false).performClick();
        Idle(3000);
        assertTrue(game.dialog.isShowing());
        assertEquals("Wrong answer", Text(R.id.TvDialogGameOverTitle));
        // A wrong answer at level 4 pays 1 000, the safe prize reached at level 3, not the 2 000
        // already won.
        assertEquals("1 000", Text(R.id.tvDialogGameOverOdul));

        // New game restarts inside the same activity: it does not finish, the level goes back to
        // 1, the title to 500 and the clock to 30.
        game.dialog.findViewById(R.id.btnDialogGameOverNewGame).performClick();
        Idle(1500);
        assertFalse(game.isFinishing());
        assertEquals(1, game.gameModel.LEVEL);
        assertEquals("Question for 500", game.TvSoruTitle.getText().toString());
        assertEquals("30", game.TvTime.getText().toString());
    }

    @Test
    public void leavingPaysThePreviousLevelAndSharesTheResult() throws Exception {
        Play();
        Right();
        // Two right answers put the game on level 3.
        Right();
        game.findViewById(R.id.btnCekil).performClick();
        // The positive button confirms leaving; leaving at level 3 pays level 2's 1 000, not the 2
        // 000 at stake.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle(3000);
        assertTrue(game.dialog.isShowing());
        assertEquals("You left the game", Text(R.id.TvDialogGameOverTitle));
        assertEquals("1 000", Text(R.id.tvDialogGameOverOdul));

        // Sharing writes the result picture to images/image.png in the cache dir and sends it
        // through the app's FileProvider inside a chooser. The last check decodes the shared
        // stream and expects a 1080 pixel wide bitmap.
        game.dialog.findViewById(R.id.btnDialogGameOverShare).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://az.ustad.french.fileprovider/images/image.png", image.toString());
        assertTrue(new File(game.getCacheDir(), "images/image.png").exists());
        assertEquals(1080, BitmapFactory.decodeStream(game.getContentResolver().openInputStream(image)).getWidth());
    }

    @Test
    public void timeOutEndsTheGame() {
        Play();
        assertEquals("30", game.TvTime.getText().toString());
        // The countdown ticks on the Timer thread in real time, so the test waits for the first
        // tick before shortening it.
        Wait.Until(() -> game.TvTime.getText().toString().equals("29"), 3000);
        game.TIME = 2; // the same countdown from a shorter start, so the test doesn't wait 30 s
        // With TIME set to 2 the game ends about two seconds later; 5000 ms bounds the wait.
        // Nothing was won, so the prize is 0.
        Wait.Until(() -> game.dialog != null && game.dialog.isShowing(), 5000);
        assertEquals("0", game.TvTime.getText().toString());
        assertEquals("Time is up", Text(R.id.TvDialogGameOverTitle));
        assertEquals("0", Text(R.id.tvDialogGameOverOdul));
    }

    @Test
    public void weeklyGameLimitSendsToTheStore() {
        // With a limit of one game a week, this game uses the limit up, so new game from the
        // game-over dialog opens StoreActivity and finishes the game.
        ScoreServerStandIn.setConfig("WeeklyGameLimit", 1);
        Play();
        Option(false).performClick();
        Idle(3000);
        game.dialog.findViewById(R.id.btnDialogGameOverNewGame).performClick();
        assertEquals(StoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void jokers() {
        BillingProcessor.setTestOwnedProducts(BillingHelper.ProductBonusVersion); // the phone joker comes with it
        ScoreServerStandIn.setConfig("PresentBonus", 1); // and with it a second question change
        ConfigHelper.PresentBonus = true;
        Play();
        // Kept so that the joker checks below compare against the first question's answer.
        String answer = game.gameModel.CURRENT_QUESTION.Answer;

        game.findViewById(R.id.btnJokerSeyirci).performClick();
        Dialog audience = ShadowDialog.getLatestDialog();
        int sum = 0;
        for (int id : new int[]{R.id.tvDialogSeyirciOpYuzde1, R.id.tvDialogSeyirciOpYuzde2, R.id.tvDialogSeyirciOpYuzde3, R.id.tvDialogSeyirciOpYuzde4})
            sum += Integer.parseInt(((TextView) audience.findViewById(id)).getText().toString().substring(1));
        assertEquals(100, sum);
        audience.findViewById(R.id.btnDialogSeyirciOk).performClick();

        game.findViewById(R.id.btnJokerYuzdeElli).performClick();
        int disabled = 0;
        for (Button b : game.OptionButtonList)
            if (!b.isEnabled()) {
                disabled++;
                assertNotEquals(answer, b.getText().toString());
            }
        // On a four-option question fifty-fifty disables exactly two buttons, and neither holds
        // the answer.
        assertEquals(2, disabled);

        game.findViewById(R.id.btnJokerTelefon).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        // The idle lets the text switcher show the call's line, which quotes the answer.
        Idle(1500);
        TextSwitcher call = phone.findViewById(R.id.textSwitcherDialogPhoneText);
        assertTrue(((TextView) call.getCurrentView()).getText().toString().contains("\"" + answer + "\""));
        phone.findViewById(R.id.btnDialogPhoneOk).performClick();

        // change question: the interstitial fails to load, then the question changes
        String id = game.gameModel.CURRENT_QUESTION.Id;
        game.findViewById(R.id.btnJokerQuestionRefresh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogconfirm_btnYes).performClick();
        // The change comes after the ad fails, off the looper's idle time, so the test waits in
        // real time; the level stays 1.
        Wait.Until(() -> !id.equals(game.gameModel.CURRENT_QUESTION.Id), 5000);
        Idle(1500);
        assertEquals(1, game.gameModel.LEVEL);
        // the second change's dialog stops the clock too
        game.findViewById(R.id.btnJokerQuestionRefresh).performClick();
        String time = game.TvTime.getText().toString();
        Wait.For(2500);
        // After 2.5 s in real time with the confirm dialog open, the clock text has not moved.
        assertEquals(time, game.TvTime.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogconfirm_btnYes).performClick();
        // PAUSE clears once the second change is done; 8000 ms bounds the wait.
        Wait.Until(() -> !game.PAUSE, 8000);
        Idle(1500);

        // double answer: nothing before level 8; from there a first wrong answer leaves the game going
        game.findViewById(R.id.btnJokerCiftCevap).performClick();
        // Below level 8 the tap leaves the double answer joker unusable.
        assertFalse(game.gameModel.USEABLE_CIFTCEVAP);
        // Seven right answers from level 1 lead to level 8, where the joker works.
        for (int i = 0; i < 7; i++)
            Right();
        game.findViewById(R.id.btnJokerCiftCevap).performClick();
        Option(false).performClick();
        Idle(3000);
        // Under the joker the first wrong pick opens no game-over dialog, and the right answer
        // after it wins level 8's 30 000.
        assertFalse(game.dialog.isShowing());
        assertEquals("30 000 pts", Right());
    }

    @Test
    public void moneyTreeAndImageQuestion() {
        // c104-0202 and c105-0203 answered before: level 2 asks the other one, c103-0201, which has an image
        DBOperations db = new DBOperations(RuntimeEnvironment.getApplication());
        // Two of level 2's three questions are marked answered, so level 2 can only ask c103-0201.
        db.insertAnsweredQuestion("c104-0202", "2");
        db.insertAnsweredQuestion("c105-0203", "2");
        Play();
        Right();

        game.findViewById(R.id.game_imgbtnMoneyTree).performClick();
        // The money tree opens by setting its height to MATCH_PARENT and closes by setting it to
        // 0. On level 2 the second row carries the correct-bar drawable and the first the plain
        // one.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, game.LayoutGameMoneyTree.getLayoutParams().height);
        assertEquals(R.drawable.new_cevapbarcorrect, shadowOf(game.findViewById(R.id.btnMoney2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.new_btn, shadowOf(game.findViewById(R.id.btnMoney1).getBackground()).getCreatedFromResId());
        game.findViewById(R.id.game_tvHideMoneyTree).performClick();
        assertEquals(0, game.LayoutGameMoneyTree.getLayoutParams().height);

        assertEquals("c103-0201", game.gameModel.CURRENT_QUESTION.Id);
        game.findViewById(R.id.game_imgBtnShowImage).performClick();
        // The question's image opens in its own dialog, dialogImage, not game.dialog.
        assertTrue(game.dialogImage.isShowing());
        ImageView image = game.dialogImage.findViewById(R.id.dialogshowimage_img);
        assertEquals(R.drawable.aforme1, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scoreAndPlaceAndReviewsComeBackFromTheServer() {
        ConfigHelper.IsEnableQuizReview = true;
        // With frequency 1 the game-over dialog asks the server for the week's place after this
        // game.
        ConfigHelper.ShowScoreFrequency = 1;
        Play();
        Right();
        Right();
        Option(false).performClick();
        // The place is filled in only when the server replies, so the test waits until its view
        // becomes visible.
        Wait.Until(() -> game.dialog.isShowing() && game.dialog.findViewById(R.id.TvDialogGameOverScorePos).getVisibility() == View.VISIBLE, 5000);
        assertEquals("You are now number 1 this week.", Text(R.id.TvDialogGameOverScorePos));
        assertEquals(View.VISIBLE, game.dialog.findViewById(R.id.llDialogGameOverReview).getVisibility());
        assertEquals("1", Text(R.id.tvDialogGameOverFalse));
        assertEquals("0", Text(R.id.tvDialogGameOverTrue));

        game.dialog.findViewById(R.id.btnDialogGameOverLike).performClick();
        // Like raises the shown like count from 0 to 1.
        assertEquals("1", Text(R.id.tvDialogGameOverLike));
        Wait.For(500);
        // Two right answers then a wrong one at level 3 saved 1 000, and AddScore(0) reads back
        // that total from the server.
        assertEquals(1000, AddScore(0).getTotalScore().intValue());
    }
}
