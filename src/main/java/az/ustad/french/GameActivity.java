/*
 * Runs one quiz round on screen, either as a single game or as a duel against a remote opponent,
 * and ends it with a result dialog. onCreate reads the "IsDuello" extra: a single game calls
 * NewGame at once, while a duel first sends question ids and waits for both user-info listeners
 * before NewGame runs. NewGame calls Next for each question. Next shows the question, starts a
 * per-second GameTimerTask and, in a duel, a per-question timeout timer. OptionClick, the joker
 * handlers, Cekil and GameOver lead into Correct or Wrong, and Wrong builds the game-over dialog
 * and submits the score. The flags CLICKABLE, PAUSE, PAUSED and STARTED and the TIME counter are
 * shared by all these paths, and the timer thread posts its work back through runOnUiThread.
 */
package az.ustad.french;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import az.ustad.french.Duello.BaseDuelloActivity;
import az.ustad.french.Duello.DuelloMeta;
import az.ustad.french.Duello.DuelloStatus;
import az.ustad.french.Duello.Event.AnsweredEvent;
import az.ustad.french.Duello.Event.CorrectEvent;
import az.ustad.french.Duello.Event.EndDuelloEvent;
import az.ustad.french.Duello.Event.IncorrectEvent;
import az.ustad.french.Duello.Event.LeftEvent;
import az.ustad.french.Duello.Event.StartedDuelloEvent;
import az.ustad.french.Duello.Event.TimeoutEvent;
import az.ustad.french.Duello.Event.UsedJokerEvent;
import az.ustad.french.Duello.Event.UserInfoDeliveredEvent;
import az.ustad.french.Duello.Event.UserInfoEvent;
import az.ustad.french.Model.GameModel;
import az.ustad.french.Model.Question;
import az.ustad.french.Service.AdHelper;
import az.ustad.french.Service.AnimationHelper;
import az.ustad.french.Service.AppController;
import az.ustad.french.Service.BillingHelper;
import az.ustad.french.Service.CustomAnimationDrawable;
import az.ustad.french.Service.GetQuestionHelper;
import az.ustad.french.Service.JokerHelper;
import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.SoundHelper2;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.ConfigHelper;
import az.ustad.french.Util.Constants;
import az.ustad.french.webmodel.PwmEnumDateInterval;
import az.ustad.french.webmodel.PwmEnumQuizReviewType;
import az.ustad.french.webmodel.PwmReqAddDuelScore;
import az.ustad.french.webmodel.PwmReqAddQuizReview;
import az.ustad.french.webmodel.PwmReqAddScore;
import az.ustad.french.webmodel.PwmReqGetTopRating;
import az.ustad.french.webmodel.PwmRespAddDuelScore;
import az.ustad.french.webmodel.PwmRespAddQuizReview;
import az.ustad.french.webmodel.PwmRespAddScore;
import az.ustad.french.webmodel.PwmRespGetScorePosition;
import az.ustad.french.webmodel.WebServiceClientVolley;
import az.ustad.milyonculibrary.Util.CircleImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class GameActivity extends BaseDuelloActivity {


    LinearLayout LayoutGameMoneyTree;
    LinearLayout LayoutJokerler;
    RelativeLayout LayoutJokerSeyirci;
    RelativeLayout LayoutJokerTelefon;
    RelativeLayout LayoutJokerYuzdeElli;
    RelativeLayout LayoutJokerCiftCevap;
    RelativeLayout LayoutJokerCekil;
    RelativeLayout LayoutJokerQuestionRefresh;

    RelativeLayout LayoutOverlay;
    ShimmerTextView TvOverlayText;
    RelativeLayout RelLayoutOpponentJokerCiftCevap;
    RelativeLayout RelLayoutOpponentJokerSeyirci;
    RelativeLayout RelLayoutOpponentJokerYuzdeElli;
    LinearLayout LnLayoutOpponentPanel;
    CircleImageView ImgOpponentProfile;
    TextView TvOpponentName;
    ShimmerTextView TvOpponentStatus;

    /**
     * The option the player pressed last. Next resets it to null. The duel listeners
     * AnsweredListener, TimeoutListener and LeftListener replay OptionClick with it once the
     * opponent's answer is known, so it must still point at the pressed button until then.
     */
    Button LastClickedOption;
    Button BtnOp1;
    Button BtnOp2;
    Button BtnOp3;
    Button BtnOp4;

    Button BtnCekil;
    Button BtnCekil2;

    TextView TvJokerSeyirciCount;
    TextView TvJokerTelefonCount;
    TextView TvJokerQuestionRefreshCount;
    TextView TvQuestion;
    TextView TvSoruTitle;
    TextView TvTime;
    ImageButton imgbtnMoneyTree;
    Button BtnJokerSeyirci;
    Button BtnJokerTelefon;
    Button BtnJokerYuzdeElli;
    Button BtnJokerCiftCevap;
    Button BtnJokerQuestionRefresh;

    /**
     * Holds BtnOp1 to BtnOp4 in that order, matching indices 0 to 3 of CURRENT_QUESTION.Options.
     * UIReset, JokerYariYariya and CorrectButton walk this list.
     */
    List<Button> OptionButtonList;
    AdHelper adHelper;
    /**
     * Its maximum is set to TIME in Next, and each timer tick sets its progress to the new TIME,
     * so the ring drains by one step per second.
     */
    private ProgressBar circularProgressBar;

    GameModel gameModel;
    /**
     * Seconds left on the current question. Next sets it from CURRENT_QUESTION_TIME plus a bonus
     * for some packages. Every unpaused tick adds TIME_INC, and GameOver runs once it reaches 0 or
     * less.
     */
    int TIME;
    /**
     * Alpha used for jokers that are spent or unavailable and for options removed by
     * JokerYariYariya; 1 is used for active ones.
     */
    final float DEACTIVEALPHA = 0.35f;
    /**
     * Created first in onCreate. onPause stops it, and onResume resumes it only while an answer
     * can still be given.
     */
    SoundHelper2 soundHelper;
    /**
     * A new Timer and GameTimerTask are made for each question in Next. TimeStop cancels both and
     * sets them to null, because a cancelled java.util.Timer cannot schedule a new task.
     */
    Timer gameTimer;
    GameTimerTask gameTimerTask;
    /**
     * When true, timer ticks change nothing. The Seyirci and Telefon dialogs and the
     * question-refresh dialog set it, their OK buttons clear it, and Next clears it for each new
     * question.
     */
    Boolean PAUSE;
    /**
     * Gates answering and most jokers. Next clears it and sets it again 1000 ms later. OptionClick
     * clears it when it judges an answer, so a second tap on the same question is ignored.
     */
    Boolean CLICKABLE = false;
    /**
     * Amount added to TIME on each tick. The normal value is -1. onPause sets it to 0 in a single
     * game so the clock freezes, and onResume puts -1 back.
     */
    int TIME_INC = -1;
    /**
     * 1 while the activity is paused or leaving through the back button. The delayed loop sound in
     * Next plays only while it is 0.
     */
    int PAUSED = 0;
    /**
     * True from NewGame until Wrong. NewGame does nothing while it is true. The duel connecting
     * timer and LeftListener read it to tell whether the duel game has begun.
     */
    Boolean STARTED = false;
    Boolean IsDuello = false;
    /**
     * Set by ShowMoneyTree and cleared by HideMoneyTree; onBackPressed uses it to close the money
     * tree instead of leaving.
     */
    Boolean IsShowingMoneyTree = false;
    ImageView ImgOverlayLogo;

    RelativeLayout RelLayoutDuelloStarting;

    TextView TvDuelloStartingMeName;
    TextView TvDuelloStartingMeTotalScore;
    TextView TvDuelloStartingMeTotalWin;
    TextView TvDuelloStartingMeLocation;

    TextView TvDuelloStartingOpponentName;
    TextView TvDuelloStartingOpponentTotalScore;
    TextView TvDuelloStartingOpponentTotalWin;
    TextView TvDuelloStartingOpponentLocation;


    CircleImageView ImgDuelloStartingMe;
    CircleImageView ImgDuelloStartingOpponent;

    ShimmerTextView TvDuelloStartingText;

    /**
     * Collects the CountDownTimers started in Next and StartedDuelloListener so that onBackPressed
     * can cancel each of them before leaving.
     */
    List<CountDownTimer> countDownTimerList = new ArrayList<CountDownTimer>();
    /**
     * Per-question duel timer. Next cancels the previous one before it creates a new one.
     */
    CountDownTimer duelloTimeoutTimer;
    /**
     * Created by StartedDuelloListener. Correct and Wrong cancel it in duel mode once play is
     * under way.
     */
    CountDownTimer duelloConnectingTimeoutTimer;

    /**
     * The change-question confirmation dialog. It is built on first use in JokerQuestionRefresh,
     * and the timer tick dismisses it when time runs out.
     */
    Dialog dialogBonus = null;
    /**
     * Enlarged question image from OnShowImage; Next dismisses it when moving to another question.
     */
    Dialog dialogImage = null;
    /**
     * The current Correct or game-over dialog. Correct and Wrong each dismiss the one showing
     * before they build a new one, and getScorePosition writes the rank line into whichever dialog
     * this field holds.
     */
    Dialog dialog = null;

    /**
     * Per-question duel state. PreparingDuello and Next replace it with a fresh DuelloStatus, so
     * flags such as IsMyAnswered and IsOpponentAnswered start over on each question.
     */
    DuelloStatus DUELLO_STATUS;
    /**
     * Opponent id, name and picture filled by UserInfoListener. Wrong passes the opponent id to
     * SubmitDuelScore.
     */
    DuelloMeta DUELLO_META;
    /**
     * Stays null in a single game and is passed to GameModel as is. In a duel, StartDuello and
     * then StartedDuelloListener fill it with a package of 12 questions.
     */
    List<Question> Questions = null;
    /**
     * Each text view that shimmers has its own Shimmer instance, so the overlay, opponent-status
     * and starting texts can be started and cancelled independently.
     */
    Shimmer mShimmerOverlay = new Shimmer();
    Shimmer mShimmerOpponentStatus = new Shimmer();
    Shimmer mShimmerDuelloStarting = new Shimmer();

    /**
     * Review counts for the current question, taken from the last addReview response. OptionClick
     * sets all four to 0 before sending a review, and showReview prints them in the dialogs.
     */
    private int num_of_True;
    private int num_of_False;
    private int num_of_Like;
    private int num_of_Dislike;
    private final Object mLock = new Object();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the sound helper and reads the mode flag before the layout, because NewGame,
        // trackEvents and the limit checks below all branch on IsDuello.
        super.onCreate(savedInstanceState);
        soundHelper = new SoundHelper2(this);
        IsDuello = getIntent().getBooleanExtra("IsDuello", false);
        UtilHelper.LoadSettings();
        setContentView(R.layout.new_activity_game);
        circularProgressBar = (ProgressBar) findViewById(R.id.progressBar2);
        // GetUI must run right after setContentView, since every view field stays null until it is
        // bound there.
        GetUI();


        // STARTED is false on a fresh instance, so this start-up block runs once per creation of
        // the activity.
        if (!STARTED) {
            // The limit helpers are called with 0 here, before any game starts, while NewGame
            // calls the same helpers with 1. A single game checks isOverLimit, and a duel checks
            // both the week and the day limit. If any check is true, the store opens and this
            // activity finishes without starting.
            if ((!IsDuello && UtilHelper.isOverLimit(0))
                    || (IsDuello && UtilHelper.isDuelWeekOverLimit(0))
                    || (IsDuello && UtilHelper.isDuelDayOverLimit(0))) {
                trackEvents("OverLimit");
                Intent intent = new Intent(this, StoreActivity.class);
                startActivity(intent);
                finish();
            } else {

                if (!IsDuello) {

                    // At this point dialog is still null, so getScorePosition(0) can only store
                    // the weekly rank. The game-over dialog later compares the new rank against
                    // this stored value.
                    NewGame();
                    getScorePosition(0);

                } else {
                    // CheckInternet finishes the activity when offline. PreparingDuello shows the
                    // waiting overlay, and StartDuello sends the question ids; the game itself
                    // begins only after the user-info handshake in the listeners.
                    CheckInternet();
                    PreparingDuello();
                    StartDuello();
                }


            }
        }
        // The AdHelper is built on a separate thread. Wrong and EndDuello call ShowAdPopup inside
        // try blocks that log any exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                adHelper = new AdHelper(GameActivity.this);
            }
        }).start();
        //Start Sound2
        new Handler().postDelayed(new Runnable() {
            // The start sound plays 500 ms after creation. The Handler is created on the main
            // thread, so the runnable runs there.
            public void run() {
                soundHelper.playSoundStart();
            }
        }, 500);

    }

    /**
     * Resets the duel state for a new duel, both at first start and when "new duel" is pressed in
     * the game-over dialog. The opponent's CiftCevap indicator is dimmed and the other two are
     * brightened, matching how NewGame sets the player's own jokers. The overlay is shown fully
     * opaque with the logo until UserInfoListener hides it.
     */
    public void PreparingDuello() {
        trackEvents("PreparingDuello");
        DUELLO_STATUS = new DuelloStatus(eventBus);
        DUELLO_META = new DuelloMeta();
        AnimationHelper.StartBasicAlphaAnimation(RelLayoutOpponentJokerCiftCevap, 1, DEACTIVEALPHA, 50, 0);
        AnimationHelper.StartBasicAlphaAnimation(RelLayoutOpponentJokerSeyirci, DEACTIVEALPHA, 1, 50, 0);
        AnimationHelper.StartBasicAlphaAnimation(RelLayoutOpponentJokerYuzdeElli, DEACTIVEALPHA, 1, 50, 0);
        LayoutOverlay.setVisibility(View.VISIBLE);
        ImgOverlayLogo.setVisibility(View.VISIBLE);
        LayoutOverlay.setAlpha(1);
        TvOverlayText.setText(getString(R.string.str_preparingduello));
        mShimmerOverlay.start(TvOverlayText);
    }

    public void StartDuello() {
        // Picks 12 questions locally and sends their ids to Start together with the duel type from
        // the intent and the user id. StartedDuelloListener later reloads Questions from the ids
        // carried by its event, so both players play the same set.
        Questions = new GetQuestionHelper(this).ListQuestionPackage(12, null);
        List<String> questionIds = new ArrayList<String>();
        for (Question q : Questions) {
            questionIds.add(q.Id);
        }
        Start(questionIds, getIntent().getStringExtra("DuelloType"), UtilHelper.GetUserId());
        trackEvents("StartDuello");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the paused marker so that the delayed loop sound in Next may play again.
        PAUSED = 0;
    }

    @Override
    protected void onPause() {
        // Only a single game freezes the clock: with TIME_INC at 0, each tick adds nothing. In a
        // duel the clock keeps counting while the activity is paused.
        if (!IsDuello) {
            TIME_INC = 0;
        }
        PAUSED = 1;
        soundHelper.Stop();
        UtilHelper.LoadSettings();
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Restores normal countdown in both modes. The sound resumes only if the current question
        // can still be answered.
        TIME_INC = -1;
        PAUSED = 0;
        if (CLICKABLE) {
            soundHelper.Resume();
        }
        UtilHelper.LoadSettings();

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // There are three cases. A running duel asks for confirmation through AskDuelloExit. An
        // open money tree is closed. Otherwise the sound stops, PAUSED is set and every registered
        // CountDownTimer is cancelled before the activity closes.
        if (IsDuello && STARTED) {
            AskDuelloExit().show();
            getFragmentManager().popBackStack();
        } else if (IsShowingMoneyTree) {
            HideMoneyTree(null);
            getFragmentManager().popBackStack();
        } else {
            soundHelper.Stop();
            PAUSED = 1;
            if (countDownTimerList != null && countDownTimerList.size() > 0)
                for (int i = 0; i < countDownTimerList.size(); i++) {
                    if (countDownTimerList.get(i) != null)
                        countDownTimerList.get(i).cancel();
                }
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards the result to the login callback manager held by UtilHelper.FacebookLogin.
            // Any exception from this call, including a missing holder, is ignored.
            UtilHelper.FacebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {

        }
    }

    //UI BÖLGESİ\\
    public void GetUI() {

        // Binds every view used in this class. The option buttons come first because the list
        // built at the end depends on them.
        BtnOp1 = (Button) findViewById(R.id.btnOp1);
        BtnOp2 = (Button) findViewById(R.id.btnOp2);
        BtnOp3 = (Button) findViewById(R.id.btnOp3);
        BtnOp4 = (Button) findViewById(R.id.btnOp4);

        TvQuestion = (TextView) findViewById(R.id.tvQuestion);
        TvSoruTitle = (TextView) findViewById(R.id.tvSoruTitle);
        TvTime = (TextView) findViewById(R.id.tvTime);
        BtnCekil = (Button) findViewById(R.id.btnCekil);
        BtnCekil2 = (Button) findViewById(R.id.btnCekil2);


        BtnJokerSeyirci = (Button) findViewById(R.id.btnJokerSeyirci);
        BtnJokerTelefon = (Button) findViewById(R.id.btnJokerTelefon);
        BtnJokerYuzdeElli = (Button) findViewById(R.id.btnJokerYuzdeElli);
        BtnJokerCiftCevap = (Button) findViewById(R.id.btnJokerCiftCevap);
        BtnJokerQuestionRefresh = (Button) findViewById(R.id.btnJokerQuestionRefresh);
        LayoutGameMoneyTree = (LinearLayout) findViewById(R.id.LayoutGameMoneyTree);
        imgbtnMoneyTree=(ImageButton) findViewById(R.id.game_imgbtnMoneyTree);

        TvJokerQuestionRefreshCount = (TextView) findViewById(R.id.tvJokerQuestionRefreshCount);
        TvJokerSeyirciCount = (TextView) findViewById(R.id.tvJokerSeyirciCount);
        TvJokerTelefonCount = (TextView) findViewById(R.id.tvJokerTelefonCount);

        TvOverlayText = (ShimmerTextView) findViewById(R.id.game_TvOverlayText);


        LayoutJokerler = (LinearLayout) findViewById(R.id.game_lnLayoutJokerler);
        LayoutJokerCiftCevap = (RelativeLayout) findViewById(R.id.game_relLayoutJokerCiftCevap);
        LayoutJokerQuestionRefresh = (RelativeLayout) findViewById(R.id.game_relLayoutJokerQuestionRefresh);
        LayoutJokerSeyirci = (RelativeLayout) findViewById(R.id.game_relLayoutJokerSeyirci);
        LayoutJokerTelefon = (RelativeLayout) findViewById(R.id.game_relLayoutJokerTelefon);
        LayoutJokerYuzdeElli = (RelativeLayout) findViewById(R.id.game_relLayoutJokerYuzdeElli);
        LayoutJokerCekil = (RelativeLayout) findViewById(R.id.game_relLayoutJokerCekil);
        LayoutOverlay = (RelativeLayout) findViewById(R.id.game_relLayoutOverlay);
        RelLayoutOpponentJokerCiftCevap = (RelativeLayout) findViewById(R.id.game_relLayoutOpponentJokerCiftCevap);
        RelLayoutOpponentJokerSeyirci = (RelativeLayout) findViewById(R.id.game_relLayoutOpponentJokerSeyirci);
        RelLayoutOpponentJokerYuzdeElli = (RelativeLayout) findViewById(R.id.game_relLayoutOpponentJokerYuzdeElli);
        LnLayoutOpponentPanel = (LinearLayout) findViewById(R.id.game_lnLayoutOpponentPanel);
        ImgOpponentProfile = (CircleImageView) findViewById(R.id.game_imgOpponentProfile);
        TvOpponentName = (TextView) findViewById(R.id.game_tvOpponentName);
        TvOpponentStatus = (ShimmerTextView) findViewById(R.id.game_tvOpponentStatus);


        RelLayoutDuelloStarting = (RelativeLayout) findViewById(R.id.game_relLayoutDuelloStarting);
        ImgDuelloStartingMe = (CircleImageView) findViewById(R.id.game_imgDuelloStartingMe);
        ImgDuelloStartingOpponent = (CircleImageView) findViewById(R.id.game_imgDuelloStartingOpponent);
        TvDuelloStartingMeName = (TextView) findViewById(R.id.game_tvDuelloStartingMeName);
        TvDuelloStartingMeTotalScore = (TextView) findViewById(R.id.game_tvDuelloStartingMeTotalScore);
        TvDuelloStartingMeTotalWin = (TextView) findViewById(R.id.game_tvDuelloStartingMeTotalWin);
        TvDuelloStartingMeLocation = (TextView) findViewById(R.id.game_tvDuelloStartingMeLocation);
        TvDuelloStartingOpponentName = (TextView) findViewById(R.id.game_tvDuelloStartingOpponentName);
        TvDuelloStartingOpponentTotalScore = (TextView) findViewById(R.id.game_tvDuelloStartingOpponentTotalScore);
        TvDuelloStartingOpponentTotalWin = (TextView) findViewById(R.id.game_tvDuelloStartingOpponentTotalWin);
        TvDuelloStartingOpponentLocation = (TextView) findViewById(R.id.game_tvDuelloStartingOpponentLocation);
        TvDuelloStartingText = (ShimmerTextView) findViewById(R.id.game_TvDuelloStartingText);


        ImgOverlayLogo = (ImageView) findViewById(R.id.game_imgOverlayLogo);

        // The order here defines which Options index each button shows in Next.
        OptionButtonList = new ArrayList<>();
        OptionButtonList.add(BtnOp1);
        OptionButtonList.add(BtnOp2);
        OptionButtonList.add(BtnOp3);
        OptionButtonList.add(BtnOp4);
        // Runs after the bindings because it reads the money-tree layout.
        applyLocaleNumbers();

    }

    public void applyLocaleNumbers() {
        // Only for the two package names compared here, the digits in each money-tree button's
        // text are passed through UtilHelper.convertNumbersToLocale. Every other package keeps the
        // layout text unchanged.
        if (UtilHelper.GetPackageName().equals(getString(R.string.package_bnmath)) || UtilHelper.GetPackageName().equals(getString(R.string.package_bneng))) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.LayoutGameMoneyTree);
            View v;
            for (int i = 0; i < ll.getChildCount(); i++) {
                v = ll.getChildAt(i);
                if (v instanceof Button) {
                    Button b = (Button) v;

                    b.setText(UtilHelper.convertNumbersToLocale(b.getText().toString()));
                }
            }
        }
    }

    public void NewGame() {
        // STARTED blocks a second start while a game is running. Wrong sets it to false, so "new
        // game" from the game-over dialog can come back here.
        if (!STARTED) {
            STARTED = true;
            // GameModel receives the bonus-version purchase flag and Questions, which is null
            // outside a duel.
            gameModel = new GameModel(this, BillingHelper.GetCurrentStatus().IsBuyBonusVersion, Questions);

            //Joker Okunaklı
            AnimationHelper.StartBasicAlphaAnimation(BtnJokerSeyirci, DEACTIVEALPHA, 1, 50, 0);
            AnimationHelper.StartBasicAlphaAnimation(BtnJokerYuzdeElli, DEACTIVEALPHA, 1, 50, 0);
            AnimationHelper.StartBasicAlphaAnimation(BtnJokerTelefon, DEACTIVEALPHA, 1, 50, 0);
            // CiftCevap starts dimmed, unlike the other jokers. Next brightens it again whenever
            // gameModel.JOKER_CIFTCEVAP is still true, and that first happens in the Next call at
            // the end of this method.
            AnimationHelper.StartBasicAlphaAnimation(BtnJokerCiftCevap, 1, DEACTIVEALPHA, 50, 0);
            AnimationHelper.StartBasicAlphaAnimation(BtnJokerQuestionRefresh, DEACTIVEALPHA, 1, 50, 0);
            // Both leave buttons stay disabled at half-hidden alpha until Next finds
            // LeveltoOdul2() above 0.
            BtnCekil.setEnabled(false);
            BtnCekil.setAlpha(0.3f);
            BtnCekil2.setEnabled(false);
            BtnCekil2.setAlpha(0.3f);

            // The jokers row is sized by weight. With the bonus version (single game) or the
            // full-duel purchase (duel), the Telefon joker is shown and the sum is 6; otherwise
            // Telefon is hidden and the sum is 5. The code below subtracts 1 for each further
            // joker slot it hides.
            if ((!IsDuello && BillingHelper.GetCurrentStatus().IsBuyBonusVersion && true) || (IsDuello && BillingHelper.GetCurrentStatus().IsBuyFullDuel && true)) {
                // With ConfigHelper.PresentBonus the question-refresh joker gets 2 uses.
                if (ConfigHelper.PresentBonus)
                    gameModel.JOKER_QUESTIONREFRESH = 2;
                TvJokerTelefonCount.setText(String.valueOf(gameModel.JOKER_TELEFON));
                TvJokerSeyirciCount.setText(String.valueOf(gameModel.JOKER_SEYIRCI));
                // In a duel the counters under Telefon and Seyirci are hidden.
                if (IsDuello) {
                    TvJokerTelefonCount.setVisibility(View.GONE);
                }
                if (IsDuello) {
                    TvJokerSeyirciCount.setVisibility(View.GONE);
                }
                TvJokerQuestionRefreshCount.setText(String.valueOf(gameModel.JOKER_QUESTIONREFRESH));
                LayoutJokerler.setWeightSum(6);
                LayoutJokerTelefon.setVisibility(View.VISIBLE);
            } else {
                LayoutJokerler.setWeightSum(5);
                LayoutJokerTelefon.setVisibility(View.GONE);
            }

            // In a single game, the remove-ads purchase also brings Telefon back, with weight sum
            // 6, even when the block above hid it.
            if (!IsDuello && BillingHelper.GetCurrentStatus().IsBuyRemoveAd == true) {
                LayoutJokerler.setWeightSum(6);
                LayoutJokerTelefon.setVisibility(View.VISIBLE);
            }



            // Question refresh is hidden in any duel, and in a single game without PresentBonus
            // and without the bonus version. Example: a duel with the full-duel purchase starts at
            // 6, drops to 5 here and to 4 below when the leave slot is hidden. A plain single game
            // starts at 5 and drops to 4 here.
            if ((!ConfigHelper.PresentBonus && !BillingHelper.GetCurrentStatus().IsBuyBonusVersion) || (IsDuello)) {
                LayoutJokerler.setWeightSum(LayoutJokerler.getWeightSum() - 1);
                LayoutJokerQuestionRefresh.setVisibility(View.GONE);
            } else {
                LayoutJokerQuestionRefresh.setVisibility(View.VISIBLE);
            }

            // A duel has no leave option, so both leave controls are hidden and the weight sum
            // drops once more. Here the limit helpers are called with 1, while onCreate calls them
            // with 0.
            if (IsDuello) {
                LayoutJokerCekil.setVisibility(View.GONE);
                BtnCekil2.setVisibility(View.GONE);
                LayoutJokerler.setWeightSum(LayoutJokerler.getWeightSum() - 1);
                UtilHelper.isDuelDayOverLimit(1);
                UtilHelper.isDuelWeekOverLimit(1);
            } else {
                UtilHelper.isOverLimit(1);
            }
            // Each game gets a new random key. SubmitScore compares it with the last posted key so
            // that one game is not submitted twice.
            localDataHelper.SetData(LocalDataHelper.KeyLastGameGUID, UUID.randomUUID().toString());
            Next(false);
        }
    }

    public void Next(final Boolean IsQuestionRefresh) {
        // Closes the money tree and blocks answers until the delayed runnable below sets CLICKABLE
        // again.
        HideMoneyTree(null);
        CLICKABLE = false;

        // In a duel the per-question status is replaced, and the opponent panel goes back to the
        // "no answer yet" text on a dark grey background.
        if (IsDuello) {
            DUELLO_STATUS = new DuelloStatus(eventBus);
            TvOpponentStatus.setText(getString(R.string.str_opponentnoanswer));
            LnLayoutOpponentPanel.setBackgroundColor(Color.rgb(68, 68, 68));
        }

        LastClickedOption = null;
        if (dialogImage != null && dialogImage.isShowing()) {
            dialogImage.dismiss();
        }
        // A question refresh replaces the current question without advancing the level. The
        // running clock is stopped first because a new Timer is created below, and two live tasks
        // would each subtract from TIME. A normal advance relies on the clock already being
        // stopped by the answer click.
        if (IsQuestionRefresh) {
            TimeStop();
            gameModel.ChangeCurrentQuestion();
        } else {
            gameModel.Next();
        }
        // Leaving becomes possible as soon as the level is worth a non-zero amount through
        // LeveltoOdul2.
        if(gameModel.LeveltoOdul2()>0)
        {
            BtnCekil.setEnabled(true);
            BtnCekil.setAlpha(1.0f);
            BtnCekil2.setEnabled(true);
            BtnCekil2.setAlpha(1.0f);
        }

        // Re-brightens the player's and the opponent's CiftCevap icons for as long as the joker is
        // unused.
        if (gameModel.JOKER_CIFTCEVAP) {
            AnimationHelper.StartBasicAlphaAnimation(BtnJokerCiftCevap, DEACTIVEALPHA, 1, 50, 0);
            AnimationHelper.StartBasicAlphaAnimation(RelLayoutOpponentJokerCiftCevap, DEACTIVEALPHA, 1, 50, 0);
        }
        RefreshMoneyTree();

        // Some packages get extra time. For example, a 30-second question becomes 50 seconds for
        // package_surucu and 60 for package_kpss; every other package keeps 30.
        TIME = gameModel.CURRENT_QUESTION_TIME;
        if (UtilHelper.GetPackageName().equals(getString(R.string.package_surucu))) {
            TIME += 20;
        } else if (UtilHelper.GetPackageName().equals(getString(R.string.package_kpss))) {
            TIME += 30;
        }
        PAUSE = false;
        UIReset();
        // The title shows the prize for this level. Any comma in ToMoney's text becomes a space
        // before the digits are converted to the locale.
        TvSoruTitle.setText(UtilHelper.convertNumbersToLocale(String.format(getString(R.string.str_prize_question), UtilHelper.ToMoney(gameModel.LeveltoOdul())).replace(',', ' ')));
        TvTime.setText(UtilHelper.convertNumbersToLocale(String.valueOf(TIME)));
        // The progress bar's maximum and current value both start at TIME, so each tick lowers it
        // by one step.
        circularProgressBar.setMax(TIME);
        circularProgressBar.setProgress(TIME);


        //Text veriliyor.
        new Handler().postDelayed(new Runnable() {
            // The question text appears 300 ms after the reset. The picture comes from a drawable
            // named "a" plus ImageUrl with ".jpg" removed, so "12.jpg" selects drawable a12.
            // Without an ImageUrl the image view is hidden.
            public void run() {
                TvQuestion.setText(UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Text));

                ImageView question_img=(ImageView) findViewById(R.id.game_imgBtnShowImage);
                if(gameModel.CURRENT_QUESTION.ImageUrl!=null && !gameModel.CURRENT_QUESTION.ImageUrl.isEmpty())
                {

                    question_img.setVisibility(View.VISIBLE);
                    question_img.setImageResource(getResources().getIdentifier("drawable/a" +
                            gameModel.CURRENT_QUESTION.ImageUrl.replace(".jpg", "") , null, getPackageName()));

                }
                else
                {
                    question_img.setVisibility(View.GONE);
                }

            }
        }, 300);

        //Optionlar
        new Handler().postDelayed(new Runnable() {
            // The options appear one after another at 600, 900, 1100 and 1300 ms. For the listed
            // packages each button's height is then fixed to the dimension game_btnanswer_height
            // with a top margin of 10, and made taller when the text wraps to 3 or more lines.
            public void run() {
                BtnOp1.setText(UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Options.get(0)));
                if (UtilHelper.GetPackageName().equals(getString(R.string.package_english)) || UtilHelper.GetPackageName().equals(getString(R.string.package_surucu)) || UtilHelper.GetPackageName().equals(getString(R.string.package_sharki)) || UtilHelper.GetPackageName().equals(getString(R.string.package_kpss))) {
                    int h = (int) getResources().getDimension(R.dimen.game_btnanswer_height);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BtnOp1.getWidth(), h);
                    params.setMargins(0, 10, 0, 0);
                    if (BtnOp1.getLineCount() >= 3) {
                        // The taller height adds 13/30 of the base height using integer
                        // arithmetic. For example, h = 120 gives 120 + 1560/30 = 172.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(BtnOp1.getWidth(), h + h * 13 / 30);

                        params1.setMargins(0, 10, 0, 0);
                        BtnOp1.setLayoutParams(params1);
                    } else {
                        BtnOp1.setLayoutParams(params);
                    }
                }
            }
        }, 600);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                BtnOp2.setText(UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Options.get(1)));
                if (UtilHelper.GetPackageName().equals(getString(R.string.package_english)) || UtilHelper.GetPackageName().equals(getString(R.string.package_surucu)) || UtilHelper.GetPackageName().equals(getString(R.string.package_kpss)) || UtilHelper.GetPackageName().equals(getString(R.string.package_sharki))) {

                    int h = (int) getResources().getDimension(R.dimen.game_btnanswer_height);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BtnOp2.getWidth(), h);
                    params.setMargins(0, 10, 0, 0);
                    if (BtnOp2.getLineCount() >= 3) {
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(BtnOp2.getWidth(), h + h * 13 / 30);
                        params1.setMargins(0, 10, 0, 0);
                        BtnOp2.setLayoutParams(params1);
                    } else {
                        BtnOp2.setLayoutParams(params);
                    }
                }
            }
        }, 900);

        // A question with fewer than 3 or 4 options hides and disables the extra buttons right
        // away, so they cannot be tapped before their text would arrive.
        if (gameModel.CURRENT_QUESTION.Options.size() >= 3) {
            BtnOp3.setEnabled(true);
            BtnOp3.setAlpha(1f);
            BtnOp3.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    BtnOp3.setText(UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Options.get(2)));
                    if (UtilHelper.GetPackageName().equals(getString(R.string.package_english)) || UtilHelper.GetPackageName().equals(getString(R.string.package_surucu)) || UtilHelper.GetPackageName().equals(getString(R.string.package_kpss)) || UtilHelper.GetPackageName().equals(getString(R.string.package_sharki))) {

                        int h = (int) getResources().getDimension(R.dimen.game_btnanswer_height);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BtnOp3.getWidth(), h);
                        params.setMargins(0, 10, 0, 0);
                        if (BtnOp3.getLineCount() >= 3) {
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(BtnOp3.getWidth(), h + h * 13 / 30);
                            params1.setMargins(0, 10, 0, 0);
                            BtnOp3.setLayoutParams(params1);
                        } else {
                            BtnOp3.setLayoutParams(params);
                        }
                    }
                }
            }, 1100);
        } else {
            BtnOp3.setEnabled(false);
            BtnOp3.setAlpha(0f);
            BtnOp3.setVisibility(View.GONE);
        }

        if (gameModel.CURRENT_QUESTION.Options.size() >= 4) {
            BtnOp4.setEnabled(true);
            BtnOp4.setAlpha(1f);
            BtnOp4.setVisibility(View.VISIBLE);


            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // CURRENT_QUESTION is read when the runnable runs, 1300 ms after posting, so
                    // the option count is checked again at that time.
                    if (gameModel.CURRENT_QUESTION.Options.size() >= 4)
                        BtnOp4.setText(UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Options.get(3)));
                    else {
                        BtnOp4.setEnabled(false);
                        BtnOp4.setAlpha(0f);
                        BtnOp4.setVisibility(View.GONE);
                    }
                    if (UtilHelper.GetPackageName().equals(getString(R.string.package_english)) || UtilHelper.GetPackageName().equals(getString(R.string.package_surucu)) || UtilHelper.GetPackageName().equals(getString(R.string.package_kpss)) || UtilHelper.GetPackageName().equals(getString(R.string.package_sharki))) {

                        int h = (int) getResources().getDimension(R.dimen.game_btnanswer_height);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BtnOp4.getWidth(), h);
                        params.setMargins(0, 10, 0, 0);
                        if (BtnOp4.getLineCount() >= 3) {
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(BtnOp4.getWidth(), h + h * 13 / 30);
                            params1.setMargins(0, 10, 0, 0);
                            BtnOp4.setLayoutParams(params1);
                        } else {
                            BtnOp4.setLayoutParams(params);
                        }
                    }
                }
            }, 1300);
        } else {
            BtnOp4.setEnabled(false);
            BtnOp4.setAlpha(0f);
            BtnOp4.setVisibility(View.GONE);
        }


        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Answers and most jokers are accepted from 1000 ms on.
                CLICKABLE = true;
            }
        }, 1000);

        soundHelper.playSoundStart();
        //Start Loop Sound2
        new Handler().postDelayed(new Runnable() {
            // The loop sound starts 2700 ms after the start sound, but only if the question is
            // still open, the activity is not finishing and it is not paused.
            public void run() {
                if (CLICKABLE && !isFinishing() && PAUSED == 0) {
                    soundHelper.playSoundLoop();
                }
            }
        }, 2700);

        //Timer
        gameTimer = new Timer();
        // The first tick comes after 1300 ms and the next ones every 1000 ms. For example, TIME =
        // 30 reaches 0 about 30.3 seconds after Next, if there are no pauses.
        gameTimerTask = new GameTimerTask();
        gameTimer.scheduleAtFixedRate(gameTimerTask, 1300, 1000);


        if (IsDuello) {
            // Only one per-question duel timer runs at a time. For example, a 30-second question
            // gives a 60000 ms timer that checks every 500 ms.
            if (duelloTimeoutTimer != null)
                duelloTimeoutTimer.cancel();
            // Treats the opponent as timed out if no answer arrives within twice the question time
            duelloTimeoutTimer = new CountDownTimer(gameModel.CURRENT_QUESTION_TIME * 1000 * 2, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Once DUELLO_STATUS reports Finished, the timer cancels itself and onFinish
                    // no longer applies.
                    if (DUELLO_STATUS.Finished)
                        duelloTimeoutTimer.cancel();
                }

                @Override
                public void onFinish() {
                    // On expiry, the timeout path runs locally if the duel question is not
                    // finished and this player has already answered.
                    if (!DUELLO_STATUS.Finished && DUELLO_STATUS.IsMyAnswered)
                        TimeoutListener(new TimeoutEvent());
                }
            };
            duelloTimeoutTimer.start();
            countDownTimerList.add(duelloTimeoutTimer);
        }

        if (gameModel.CURRENT_QUESTION.ImageUrl!=null && gameModel.CURRENT_QUESTION.ImageUrl.isEmpty()) {
        }

    }

    public void UIReset() {
        // Enables all four buttons, restores their default background and starts an alpha fade
        // from 0.2 to 1 for each. The fourth argument grows with the index: 1200, 1500, 1800 and
        // 2100. The texts are then cleared so that old options do not show before the delayed
        // runnables in Next fill them.
        for (int i = 0; i < OptionButtonList.size(); i++) {
            if (OptionButtonList.get(i) instanceof Button) {
                Button btn = OptionButtonList.get(i);
                btn.setEnabled(true);
                AnimationHelper.StartBasicAlphaAnimation(btn, 0.2f, 1f, (i + 4) * 300, 100);
                btn.setBackgroundResource(R.drawable.new_btn);
            }
        }
        TvQuestion.setText("");
        BtnOp1.setText("");
        BtnOp2.setText("");
        BtnOp3.setText("");
        BtnOp4.setText("");


    }

    /**
     * Called from the timer tick when TIME runs out. In a duel this player's timeout is sent and
     * marked as answered with status "T", and no dialog opens here; the result comes through
     * EndDuello. In a single game it ends through Wrong with the elimination prize.
     */
    public void GameOver() {
        if (IsDuello) {
            SendTimeout(gameModel.LEVEL);
            DUELLO_STATUS.IsMyAnswered = true;
            DUELLO_STATUS.setMyStatus("T");
        }
        TimeStop();
        trackEvents("Timeout");
        soundHelper.playSoundWrong();
        if (!IsDuello)
            Wrong(gameModel.ElendiOdul(), getString(R.string.str_timeout), false, false);
    }

    public void OptionClick(View view) {
        // TimeStop runs on every call, including the duel replays from the listeners, so the clock
        // stays stopped after the first tap.
        Button btn = (Button) view;
        LastClickedOption = btn;
        TimeStop();
        // Duel flow: the first tap records the answer, sends SendAnswered with LEVEL + 1 and marks
        // the button as pressed. If the opponent has not answered, an overlay at 0.7 alpha says so
        // and the method returns without judging. A listener later calls this method again with
        // LastClickedOption; by then IsMyAnswered is true, so nothing is sent twice, the overlay
        // is removed and judging continues below.
        if (IsDuello) {
            if (!DUELLO_STATUS.IsMyAnswered) {
                DUELLO_STATUS.IsMyAnswered = true;
                if (gameModel == null)
                    return;
                SendAnswered(gameModel.LEVEL + 1);

                LastClickedOption.setBackgroundResource(R.drawable.new_pressed);
            }
            if (!DUELLO_STATUS.IsOpponentAnswered) {
                LayoutOverlay.setVisibility(View.VISIBLE);
                ImgOverlayLogo.setVisibility(View.GONE);
                LayoutOverlay.setAlpha(0.7f);
                TvOverlayText.setText(getString(R.string.str_opponentanswerwaiting));
                mShimmerOverlay.start(TvOverlayText);
                return;
            } else {
                LayoutOverlay.setVisibility(View.GONE);
                mShimmerOverlay.cancel();
            }
        }
        // Judging happens once per question because CLICKABLE is cleared here; ProcessWrong sets
        // it again only for the double-answer joker. The review counters are zeroed so that a
        // dialog opened before the review response arrives does not show counts from the previous
        // question.
        if (CLICKABLE) {
            CLICKABLE = false;
            num_of_Dislike=0;
            num_of_False=0;
            num_of_Like=0;
            num_of_True=0;
            // The button text and the stored answer both go through fromHtml and are compared with
            // UtilHelper.Equals. With ConfigHelper.IsEnableQuizReview, the result is also sent as
            // a review.
            if (UtilHelper.Equals(UtilHelper.fromHtml(btn.getText().toString()).toString(), UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Answer).toString()))
            {
                ProcessCorrect();
                if(ConfigHelper.IsEnableQuizReview) {
                    addReview(PwmEnumQuizReviewType.CORRECT_ANSWER, gameModel.CURRENT_QUESTION.Id);
                }
            }
            else
            {
                ProcessWrong();
                if(ConfigHelper.IsEnableQuizReview) {
                    addReview(PwmEnumQuizReviewType.WRONG_ANSWER, gameModel.CURRENT_QUESTION.Id);
                }

            }
        }
    }

    /**
     * Plays the correct-answer frame animation on the pressed button. When it finishes, a duel
     * sends SendCorrect with LEVEL + 1 and sets status "C", and a single game opens the Correct
     * dialog. The sound is delayed by 700 ms.
     */
    public void ProcessCorrect() {
        if (LastClickedOption != null) {
            LastClickedOption.setBackgroundResource(R.drawable.animationcorrect);
            CustomAnimationDrawable anim = new CustomAnimationDrawable((AnimationDrawable) LastClickedOption.getBackground()) {
                @Override
                public void onAnimationFinish() {
                    if (IsDuello) {
                        SendCorrect(gameModel.LEVEL + 1);
                        DUELLO_STATUS.setMyStatus("C");
                    } else
                        Correct();
                }
            };
            anim.start();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    soundHelper.playSoundCorrect();
                }
            }, 700);
            TimeStop();
        }
    }

    /**
     * Plays the wrong-answer animation. If the double-answer joker is armed, it is used up here
     * and CLICKABLE is set again so a second option can be tried. Otherwise the correct button, if
     * CorrectButton finds one, plays its own animation, and only then does the loss go to the
     * opponent or to Wrong. When no correct button is found, the loss is reported right away.
     */
    public void ProcessWrong() {
        if (LastClickedOption != null) {
            LastClickedOption.setBackgroundResource(R.drawable.animationwrong);

            CustomAnimationDrawable anim = new CustomAnimationDrawable((AnimationDrawable) LastClickedOption.getBackground()) {
                @Override
                public void onAnimationFinish() {
                }
            };
            anim.start();
            if (gameModel.USEABLE_CIFTCEVAP) {
                CLICKABLE = true;
                gameModel.USEABLE_CIFTCEVAP = false;
            } else {
                Button correctBtn = CorrectButton();
                if (correctBtn != null) {
                    correctBtn.setBackgroundResource(R.drawable.animationcorrect_fake);
                    CustomAnimationDrawable anim2 = new CustomAnimationDrawable((AnimationDrawable) correctBtn.getBackground()) {
                        @Override
                        public void onAnimationFinish() {
                            if (IsDuello) {
                                SendIncorrect(gameModel.LEVEL + 1);
                                DUELLO_STATUS.setMyStatus("I");
                            } else
                                Wrong(gameModel.ElendiOdul(), getString(R.string.str_wrong_answer), false, false);
                        }
                    };
                    anim2.start();
                } else {
                    if (IsDuello) {
                        SendIncorrect(gameModel.LEVEL + 1);
                        DUELLO_STATUS.setMyStatus("I");
                    } else
                        Wrong(gameModel.ElendiOdul(), getString(R.string.str_wrong_answer), false, false);

                }
                TimeStop();


            }

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    soundHelper.playSoundWrong();
                }
            }, 700);
        }
    }

    /**
     * Fills the review block of the Correct or game-over dialog from the four counters and hides
     * the block when all four add up to 0. Any missing view or other exception is logged, and the
     * rest of the dialog still works.
     */
    public void showReview(Dialog dialog)
    {
        try
        {
            if (num_of_True+num_of_False+num_of_Like+num_of_Dislike < 1)
                dialog.findViewById(R.id.llDialogGameOverReview).setVisibility(View.GONE);
            else
                dialog.findViewById(R.id.llDialogGameOverReview).setVisibility(View.VISIBLE);

            ((TextView)dialog.findViewById(R.id.tvDialogGameOverTrue)).setText(String.valueOf(num_of_True));
            ((TextView)dialog.findViewById(R.id.tvDialogGameOverFalse)).setText(String.valueOf(num_of_False));
            ((TextView)dialog.findViewById(R.id.tvDialogGameOverLike)).setText(String.valueOf(num_of_Like));
            ((TextView)dialog.findViewById(R.id.tvDialogGameOverDislike)).setText(String.valueOf(num_of_Dislike));

            TextView tvDialogGameOverSoru = (TextView)dialog.findViewById(R.id.tvDialogGameOverSoru);
            // Question text longer than 40 characters is cut to 38 characters plus "...". Text of
            // 6 to 40 characters is shown whole. Null text or text of 5 characters or fewer falls
            // back to showing the answer instead.
            int maxLength=40;
            if(gameModel.CURRENT_QUESTION.Text!=null && gameModel.CURRENT_QUESTION.Text.length()>maxLength)
            {
                tvDialogGameOverSoru.setText(getString(R.string.str_question)+" "+gameModel.CURRENT_QUESTION.Text.substring(0,maxLength-2) + "...");
            }
            else if(gameModel.CURRENT_QUESTION.Text!=null && gameModel.CURRENT_QUESTION.Text.length()>5)
            {
                tvDialogGameOverSoru.setText(getString(R.string.str_question)+" "+gameModel.CURRENT_QUESTION.Text);
            }
            else if(gameModel.CURRENT_QUESTION.Answer!=null)
            {
                tvDialogGameOverSoru.setText(getString(R.string.str_answer)+" "+gameModel.CURRENT_QUESTION.Answer);
            }

            final Button btnDialogGameOverLike=(Button)dialog.findViewById(R.id.btnDialogGameOverLike);
            final Button btnDialogGameOverDislike=(Button)dialog.findViewById(R.id.btnDialogGameOverDislike);

            // A final copy is needed so the click listeners below can reach the dialog.
            final Dialog dialog_main = dialog;

            btnDialogGameOverLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Liking or disliking disables both buttons, so each dialog sends one vote.
                    // The shown count is the old value plus 1 and does not wait for the server
                    // response.
                    btnDialogGameOverDislike.setEnabled(false);
                    btnDialogGameOverLike.setEnabled(false);
                    btnDialogGameOverDislike.setAlpha(0.7f);
                    btnDialogGameOverLike.setAlpha(0.7f);

                    addLike();

                    ((TextView)dialog_main.findViewById(R.id.tvDialogGameOverLike)).setText(String.valueOf(num_of_Like+1));
                }
            });

            btnDialogGameOverDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    btnDialogGameOverDislike.setEnabled(false);
                    btnDialogGameOverLike.setEnabled(false);
                    btnDialogGameOverDislike.setAlpha(0.7f);
                    btnDialogGameOverLike.setAlpha(0.7f);

                    addDislike();

                    ((TextView)dialog_main.findViewById(R.id.tvDialogGameOverDislike)).setText(String.valueOf(num_of_Dislike+1));
                }
            });


        }
        catch (Exception e1)
        {
            Log.e("ShowReview Exception",e1.toString());
        }
    }

    /**
     * After the last question, when LEVEL equals the number of questions, the game ends through
     * Wrong with the last entry of Rewards and the player's name shown. Otherwise a
     * non-cancellable dialog shows the prize and offers Next, which calls Next(false), and End,
     * which leaves with LeveltoOdul(). Exceptions are swallowed.
     */
    public void Correct() {


        try {
            if (gameModel.LEVEL == gameModel.QUESTIONS.size()) {
                Wrong(gameModel.Rewards[gameModel.Rewards.length - 1], getString(R.string.str_won_grand_prize), false, true);
            } else {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_next);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle(getString(R.string.str_correct));

                TextView tvOdul = (TextView) dialog.findViewById(R.id.tvDialogNextOdul);
                Button btnNext = (Button) dialog.findViewById(R.id.btnDialogNextNext);
                Button btnEnd = (Button) dialog.findViewById(R.id.btnDialogNextEnd);
                showReview(dialog);

                // A duel cannot be ended from this dialog, so End is hidden, and the connecting
                // timer is cancelled because play has clearly started.
                if (IsDuello) {
                    btnEnd.setVisibility(View.GONE);
                    duelloConnectingTimeoutTimer.cancel();
                }
                String temp_odul=UtilHelper.ToMoney(gameModel.LeveltoOdul()).replace(',', ' ');
                tvOdul.setText(UtilHelper.convertNumbersToLocale(temp_odul + " " + getString(R.string.settings_currency_shortname)));
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Next(false);
                        dialog.dismiss();
                    }
                });
                btnEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackScreen("dialogNext_EndGame");
                        dialog.dismiss();
                        Wrong(gameModel.LeveltoOdul(), getString(R.string.str_left_competition), false, false);
                    }
                });
                dialog.setCancelable(false);
                if (!isFinishing()) {
                    dialog.show();
                }

            }
        } catch (Exception e1) {

        }


    }

    /**
     * Every way a game ends passes through here: wrong answer, timeout, leaving, the grand prize
     * and each duel outcome. It resets STARTED, builds the game-over dialog showing odul and
     * Title, and submits the score. The dialog is shown 700 ms later so the answer animations can
     * finish first. showUserName puts the stored guest name under the title.
     */
    public void Wrong(int odul, String Title, Boolean titleAnimation, Boolean showUserName) {

        try {
            STARTED = false;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_gameover);
            dialog.setCanceledOnTouchOutside(false);
            TextView tvScorePos = (TextView) dialog.findViewById(R.id.TvDialogGameOverScorePos);
            TextView tvOdul = (TextView) dialog.findViewById(R.id.tvDialogGameOverOdul);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.TvDialogGameOverTitle);
            TextView tvTitle2 = (TextView) dialog.findViewById(R.id.TvDialogGameOverTitle2);
            Button btnNewGame = (Button) dialog.findViewById(R.id.btnDialogGameOverNewGame);
            Button btnMain = (Button) dialog.findViewById(R.id.btnDialogGameOverMain);
            Button btnShare = (Button) dialog.findViewById(R.id.btnDialogGameOverShare);
            Button btnMinimize = (Button) dialog.findViewById(R.id.btnDialogMinimize);
            TextView tvTime = (TextView) dialog.findViewById(R.id.TvDialogGameOverTime);
            tvScorePos.setVisibility(View.GONE);
            showReview(dialog);

            if (IsDuello) {
                btnNewGame.setText(getText(R.string.str_duello_new));
                duelloConnectingTimeoutTimer.cancel();
            }
            if (showUserName)
                tvTitle2.setText(localDataHelper.GetData(LocalDataHelper.KeyGuestName));
            else
                tvTitle2.setText("");
            // Sharing is offered only for a result of 1000 or more.
            if (odul < 1000) {
                btnShare.setVisibility(View.GONE);
            } else {
                btnShare.setVisibility(View.VISIBLE);
            }
            // The time line shows the 24-hour time followed by day-month-year.
            DateFormat df = new SimpleDateFormat("HH:mm  dd-MM-yyyy");

            tvTime.setText(UtilHelper.convertNumbersToLocale(df.format(Calendar.getInstance().getTime())));
            tvTitle.setText(Title);
            tvOdul.setText(UtilHelper.convertNumbersToLocale(UtilHelper.ToMoney(odul).replace(',', ' ')));
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(dialog);
                }
            });
            btnMinimize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minimize(dialog);
                }
            });

            // "New game" first tries an ad popup in a single game. It then checks the same limits
            // as onCreate: if a limit is reached it opens the store, otherwise it restarts a duel
            // through PreparingDuello and StartDuello, or calls NewGame.
            btnNewGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!IsDuello) {
                        try {
                            adHelper.ShowAdPopup("newgame", ConfigHelper.AdFrequency);
                        } catch (Exception ex) {
                            Log.e("Exception ShowAdPopup", ex.toString());
                        }
                    }
                    if ((!IsDuello && UtilHelper.isOverLimit(0))
                            || (IsDuello && UtilHelper.isDuelWeekOverLimit(0))
                            || (IsDuello && UtilHelper.isDuelDayOverLimit(0))) {
                        trackEvents("OverLimit");
                        Intent intent = new Intent(GameActivity.this, StoreActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (IsDuello) {
                        PreparingDuello();
                        StartDuello();
                    } else {
                        NewGame();
                    }

                }
            });
            btnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog with back works like "new game" in a single game, but in a
            // duel it leaves the activity instead of starting another duel.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog.dismiss();
                    if (!IsDuello) {
                        try {
                            adHelper.ShowAdPopup("newgame", ConfigHelper.AdFrequency);
                        } catch (Exception ex) {
                            Log.e("Exception ShowAdPopup", ex.toString());
                        }
                    }
                    if ((!IsDuello && UtilHelper.isOverLimit(0))
                            || (IsDuello && UtilHelper.isDuelWeekOverLimit(0))
                            || (IsDuello && UtilHelper.isDuelDayOverLimit(0))) {
                        trackEvents("OverLimit");
                        Intent intent = new Intent(GameActivity.this, StoreActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (!IsDuello) {
                        NewGame();
                    } else {
                        finish();
                    }
                }
            });
        } catch (Exception e1) {
            Log.e("dialogWrong error", e1.toString());
        }
        try {
            // In a duel the score is sent with the win flag, the opponent id and a random id from
            // UtilHelper.Random; in a single game it goes through SubmitScore.
            if (IsDuello) {
                SubmitDuelScore(odul, DUELLO_STATUS.MyWin, DUELLO_META.OpponentUserId, UtilHelper.Random());
            } else
                SubmitScore(odul);

        } catch (Exception ex) {
            Log.e("SubmitScore error", ex.toString());
        }

        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isFinishing()) {
                        try {
                            dialog.show();
                        } catch (Exception ex) {
                            Log.e("dialogWrong error", ex.toString());
                        }
                    }
                }
            }, 700);
        } catch (Exception ex) {
            Log.e("dialogWrong error", ex.toString());
        }
    }

    public void JokerSeyirci(View view) {
        // Each use costs one of JOKER_SEYIRCI and pauses the clock until OK is pressed. In a duel
        // the use is reported to the opponent. When the count reaches 0, the icon dims and its
        // label is cleared.
        if (gameModel != null && gameModel.JOKER_SEYIRCI != 0 && CLICKABLE) {
            trackScreen("dialogHelpAudience");
            PAUSE = true;
            if (IsDuello)
                SendUsedJoker(Constants.JokerSeyirci);
            gameModel.JOKER_SEYIRCI--;
            TvJokerSeyirciCount.setText(String.valueOf(gameModel.JOKER_SEYIRCI));
            if (gameModel.JOKER_SEYIRCI == 0) {
                AnimationHelper.StartBasicAlphaAnimation(BtnJokerSeyirci, 1, DEACTIVEALPHA, 150, 0);
                TvJokerSeyirciCount.setText("");
            }
            JokerHelper helper = new JokerHelper(this);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_seyirci);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(getString(R.string.str_spectators_joker));
            TextView tvOp1 = (TextView) dialog.findViewById(R.id.tvDialogSeyirciOp1);
            TextView tvOp2 = (TextView) dialog.findViewById(R.id.tvDialogSeyirciOp2);
            TextView tvOp3 = (TextView) dialog.findViewById(R.id.tvDialogSeyirciOp3);
            // The third and fourth rows of the dialog are hidden for questions with fewer options.
            tvOp3.setVisibility(gameModel.CURRENT_QUESTION.Options.size() >= 3 ? View.VISIBLE : View.GONE);
            TextView tvOp4 = (TextView) dialog.findViewById(R.id.tvDialogSeyirciOp4);
            tvOp4.setVisibility(gameModel.CURRENT_QUESTION.Options.size() >= 4 ? View.VISIBLE : View.GONE);
            TextView tvOpYuzde1 = (TextView) dialog.findViewById(R.id.tvDialogSeyirciOpYuzde1);
            TextView tvOpYuzde2 = (TextView) dialog.findViewById(R.id.tvDialogSeyirciOpYuzde2);
            TextView tvOpYuzde3 = (TextView) dialog.findViewById(R.id.tvDialogSeyirciOpYuzde3);
            tvOpYuzde3.setVisibility(gameModel.CURRENT_QUESTION.Options.size() >= 3 ? View.VISIBLE : View.GONE);
            TextView tvOpYuzde4 = (TextView) dialog.findViewById(R.id.tvDialogSeyirciOpYuzde4);
            tvOpYuzde4.setVisibility(gameModel.CURRENT_QUESTION.Options.size() >= 4 ? View.VISIBLE : View.GONE);
            ProgressBar bar1 = (ProgressBar) dialog.findViewById(R.id.barDialogSeyirciYuzde1);
            ProgressBar bar2 = (ProgressBar) dialog.findViewById(R.id.barDialogSeyirciYuzde2);
            ProgressBar bar3 = (ProgressBar) dialog.findViewById(R.id.barDialogSeyirciYuzde3);
            bar3.setVisibility(gameModel.CURRENT_QUESTION.Options.size() >= 3 ? View.VISIBLE : View.GONE);
            ProgressBar bar4 = (ProgressBar) dialog.findViewById(R.id.barDialogSeyirciYuzde4);
            bar4.setVisibility(gameModel.CURRENT_QUESTION.Options.size() >= 4 ? View.VISIBLE : View.GONE);
            // JokerHelper returns one percentage per option, in option order. Each percentage sets
            // both a "%N" label and the bar's progress through SetBarText.
            List<Integer> oranlar = helper.SeyirciOranlar(gameModel.CURRENT_QUESTION);

            SetBarText(tvOp1, tvOpYuzde1, bar1, oranlar.get(0), UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Options.get(0)).toString());
            SetBarText(tvOp2, tvOpYuzde2, bar2, oranlar.get(1), UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Options.get(1)).toString());
            if (gameModel.CURRENT_QUESTION.Options.size() >= 3) {
                SetBarText(tvOp3, tvOpYuzde3, bar3, oranlar.get(2), UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Options.get(2)).toString());
            }
            if (gameModel.CURRENT_QUESTION.Options.size() >= 4) {
                SetBarText(tvOp4, tvOpYuzde4, bar4, oranlar.get(3), UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Options.get(3)).toString());
            }
            Button btnOk = (Button) dialog.findViewById(R.id.btnDialogSeyirciOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PAUSE = false;
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }


    /**
     * Option text longer than 33 characters is cut to 33 plus "...". The percentage is shown as
     * "%" followed by the number, for example "%45", and sets the bar directly.
     */
    public void SetBarText(TextView tv, TextView tvyuzde, ProgressBar bar, int yuzde, String Text) {
        tv.setText(Text.length() > 33 ? Text.substring(0, 33) + "..." : Text);
        tvyuzde.setText("%" + String.valueOf(yuzde));
        bar.setProgress(yuzde);
    }

    public void JokerYariYariya(View view) {
        // A one-time joker. JokerHelper lists option texts to remove, and the buttons whose
        // current text appears in that list are faded to DEACTIVEALPHA and disabled. The match
        // uses the raw button text.
        if (gameModel != null && gameModel.JOKER_YUZDEELLI && CLICKABLE) {
            trackScreen("dialogHelp50/50");
            if (IsDuello)
                SendUsedJoker(Constants.JokerYuzdeElli);
            gameModel.JOKER_YUZDEELLI = false;
            AnimationHelper.StartBasicAlphaAnimation(BtnJokerYuzdeElli, 1, DEACTIVEALPHA, 150, 0);
            JokerHelper helper = new JokerHelper(this);
            List<String> list = helper.YariYariya(gameModel.CURRENT_QUESTION);
            List<Button> passiveButtons = new ArrayList<>();
            for (int i = 0; i < OptionButtonList.size(); i++) {
                if (OptionButtonList.get(i) instanceof Button) {
                    Button btn = OptionButtonList.get(i);
                    if (list.contains(btn.getText().toString())) {
                        passiveButtons.add(btn);
                    }
                }
            }
            for (int i = 0; i < passiveButtons.size(); i++) {
                Button btn = passiveButtons.get(i);
                Animation animation = AnimationHelper.SetAlphaAnimation(1, DEACTIVEALPHA, 300, 0);
                btn.startAnimation(animation);
                btn.setEnabled(false);
            }


        }
    }

    public void JokerTelefon(View view) throws InterruptedException {
        // Like Seyirci, this joker uses a counter and pauses the clock until OK is pressed. It is
        // not reported to the opponent.
        if (gameModel != null && gameModel.JOKER_TELEFON != 0 && CLICKABLE) {
            trackScreen("dialogHelpPhone");
            PAUSE = true;
            gameModel.JOKER_TELEFON--;
            TvJokerTelefonCount.setText(String.valueOf(gameModel.JOKER_TELEFON));
            if (gameModel.JOKER_TELEFON == 0) {
                AnimationHelper.StartBasicAlphaAnimation(BtnJokerTelefon, 1, DEACTIVEALPHA, 150, 0);
                TvJokerTelefonCount.setText("");
            }
            final JokerHelper helper = new JokerHelper(this);

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_phone);
            dialog.setCanceledOnTouchOutside(false);

            // A TextSwitcher needs two child views to switch between, so two identical TextViews
            // from CreateTextView are added before setting text.
            final TextSwitcher textSwitcher = (TextSwitcher) dialog.findViewById(R.id.textSwitcherDialogPhoneText);

            textSwitcher.addView(CreateTextView());
            textSwitcher.addView(CreateTextView());
            textSwitcher.setText(getString(R.string.str_calling));

            // Shows the "calling" text for a moment before revealing the answer
            AlphaAnimation animation = AnimationHelper.SetAlphaAnimation(1, 1, 1200, 0);
            // When the animation ends, the "calling" text is replaced with JokerHelper's answer
            // for the current question, read through fromHtml.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    textSwitcher.setText("");
                    textSwitcher.setText(UtilHelper.fromHtml(helper.TelefonCevap(gameModel.CURRENT_QUESTION)));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            textSwitcher.startAnimation(animation);

            Button btnOk = (Button) dialog.findViewById(R.id.btnDialogPhoneOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PAUSE = false;
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Builds one child for the Telefon TextSwitcher: centered white text at size 13, multi-line,
     * full width, with a top margin of 20.
     */
    public TextView CreateTextView() {
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(13);
        tv.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, 20, 0, 0);
        tv.setLayoutParams(llp);
        tv.setSingleLine(false);
        return tv;
    }

    /**
     * Finds the option whose text matches the answer under the same fromHtml and UtilHelper.Equals
     * rule as OptionClick. It returns null when none matches or when anything throws.
     */
    public Button CorrectButton() {
        try {
            if (OptionButtonList != null) {
                for (int i = 0; i < OptionButtonList.size(); i++) {
                    if (OptionButtonList.get(i) instanceof Button) {
                        Button button = OptionButtonList.get(i);
                        if (UtilHelper.Equals(UtilHelper.fromHtml(button.getText().toString()).toString(), UtilHelper.fromHtml(gameModel.CURRENT_QUESTION.Answer).toString())) {
                            return button;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Safe to call repeatedly: each step runs only on a non-null field, and both fields are set to
     * null afterwards.
     */
    public void TimeStop() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        if (gameTimerTask != null) {
            gameTimerTask.cancel();
            gameTimerTask = null;

        }
    }

    /**
     * Asks for confirmation before leaving. On yes, answers are blocked, the clock stops and the
     * correct option is shown in gray. One second after that animation ends, Wrong runs with
     * LeveltoOdul2() as the prize. If no correct button is found, Wrong runs at once.
     */
    public void Cekil(View view) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        CLICKABLE = false;
                        trackScreen("iconMoneyTree_leaveGame");
                        TimeStop();
                        Button btn = CorrectButton();
                        if (btn != null) {
                            btn.setBackgroundResource(R.drawable.animationcorrect_gray);
                            CustomAnimationDrawable anim = new CustomAnimationDrawable((AnimationDrawable) btn.getBackground()) {
                                @Override
                                public void onAnimationFinish() {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Wrong(gameModel.LeveltoOdul2(), getString(R.string.str_left_competition), false, false);
                                        }
                                    }, 1000);
                                }
                            };
                            anim.start();
                        } else {
                            Wrong(gameModel.LeveltoOdul2(), getString(R.string.str_left_competition), false, false);
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.str_confirm_left_competition)).setPositiveButton(getString(R.string.str_yes), dialogClickListener)
                .setNegativeButton(getString(R.string.str_no), dialogClickListener).show();
    }

    /**
     * Highlights the money-tree button whose resource entry name is "btnMoney" followed by the
     * current LEVEL. For example, LEVEL 3 highlights btnMoney3, and every other button gets the
     * default background. The btnCekil2 button inside the same layout is skipped.
     */
    public void RefreshMoneyTree() {
        String Level = String.valueOf(gameModel.LEVEL);
        for (int i = 0; i < LayoutGameMoneyTree.getChildCount(); i++) {
            if (LayoutGameMoneyTree.getChildAt(i) instanceof Button) {
                Button btn = (Button) LayoutGameMoneyTree.getChildAt(i);
                if (getResources().getResourceName(btn.getId()).contains("btnCekil2"))
                    continue;
                if (getResources().getResourceEntryName(btn.getId()).replace("btnMoney", "").equals(Level)) {
                    btn.setBackgroundResource(R.drawable.new_cevapbarcorrect);
                } else {
                    btn.setBackgroundResource(R.drawable.new_btn);
                }
            }
        }
    }

    public void JokerCiftCevap(View view) {
        // This handler does not check CLICKABLE. It arms USEABLE_CIFTCEVAP, which ProcessWrong
        // uses up on the next wrong answer, and marks the joker as spent.
        if (gameModel != null && gameModel.JOKER_CIFTCEVAP) {
            trackScreen("iconHelp2Answers");
            if (IsDuello)
                SendUsedJoker(Constants.JokerCiftCevap);
            gameModel.USEABLE_CIFTCEVAP = true;
            gameModel.JOKER_CIFTCEVAP = false;
            AnimationHelper.StartBasicAlphaAnimation(BtnJokerCiftCevap, 1, DEACTIVEALPHA, 150, 0);
        }
    }

    public void JokerQuestionRefresh(View view) {
        if (gameModel != null && gameModel.JOKER_QUESTIONREFRESH != 0 && CLICKABLE) {
            trackScreen("iconHelpChangeQ");
            // The change-question dialog is built once and reused on later calls; the clock stops
            // while it is open.
            PAUSE = true;
            // The Yes button spends one use. Without the remove-ads purchase, and with either
            // popup option enabled, the question changes only after the ad popup closes; otherwise
            // it changes at once. The extra button opens the store. Its visibility is decided only
            // when the dialog is first built.
            if (dialogBonus == null) {
                dialogBonus = new Dialog(GameActivity.this);
                dialogBonus.setCancelable(false);
                dialogBonus.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogBonus.setContentView(R.layout.dialog_confirm);

                Button btnYes = (Button) dialogBonus.findViewById(R.id.dialogconfirm_btnYes);
                Button btnAdFree = (Button) dialogBonus.findViewById(R.id.dialogconfirm_btnMarket);

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBonus.dismiss();
                        trackScreen("dialogHelpChangeQ_buttonChangeQ");
                        gameModel.JOKER_QUESTIONREFRESH--;
                        TvJokerQuestionRefreshCount.setText(String.valueOf(gameModel.JOKER_QUESTIONREFRESH));
                        if (gameModel.JOKER_QUESTIONREFRESH == 0) {
                            AnimationHelper.StartBasicAlphaAnimation(BtnJokerQuestionRefresh, 1f, DEACTIVEALPHA, 150, 0);
                            TvJokerQuestionRefreshCount.setText("");
                        }
                        if (BillingHelper.GetCurrentStatus().IsBuyRemoveAd == false && (ConfigHelper.QRefreshAdmobPopup || ConfigHelper.QRefreshStartappPopup)) {
                            AdHelper ad = new AdHelper(GameActivity.this);
                            ad.setAdCallback(new AdHelper.AdCallback() {
                                @Override
                                public void onPopupClosed() {
                                    ChangeQuestion();
                                    trackScreen("dialogHelpChangeQ_changed");
                                }
                            });
                            ad.ShowAdPopup("game", 0);
                        } else {
                            ChangeQuestion();

                            trackScreen("dialogHelpChangeQ_changed");
                        }
                    }
                });
                if (ConfigHelper.PresentBonusAd && BillingHelper.GetCurrentStatus().IsBuyRemoveAd == false) {
                    btnAdFree.setVisibility(View.VISIBLE);
                } else {
                    btnAdFree.setVisibility(View.GONE);
                }
                btnAdFree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackScreen("dialogHelpChangeQ_buttonStore");
                        Intent intent = new Intent(GameActivity.this, StoreActivity.class);
                        startActivity(intent);
                    }
                });
                dialogBonus.setCanceledOnTouchOutside(false);
            }
            dialogBonus.show();

        }
    }

    /**
     * Waits 1500 ms and then calls Next(true), which stops the old clock, swaps the question and
     * starts a new clock. PAUSE stays true until that Next call.
     */
    void ChangeQuestion() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Next(true);
            }
        }, 1500);
    }

    /**
     * The money tree opens by giving its layout full height and fading it in over 550 ms.
     * HideMoneyTree closes it by setting the height to 0, without animation.
     */
    public void ShowMoneyTree(View view) {
        ViewGroup.LayoutParams params = LayoutGameMoneyTree.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        LayoutGameMoneyTree.setLayoutParams(params);
        AnimationHelper.StartBasicAlphaAnimation(LayoutGameMoneyTree, 0f, 1f, 550, 0);
        IsShowingMoneyTree = true;
    }

    public void HideMoneyTree(View view) {
        ViewGroup.LayoutParams params = LayoutGameMoneyTree.getLayoutParams();
        params.height = 0;
        LayoutGameMoneyTree.setLayoutParams(params);
        IsShowingMoneyTree = false;
    }

    //TRACK
    public void trackScreen(String name) {
        // Screen and event names get the "sGame_" or "eGame_" prefix, and a duel is logged under a
        // separate category.
        if (IsDuello)
            AppController.getInstance().trackEvent("screenGameDuel", "sGame_" + name, "");
        else
            AppController.getInstance().trackEvent("screenGame", "sGame_" + name, "");
    }

    public void trackEvents(String name) {
        if (IsDuello)
            AppController.getInstance().trackEvent("eventsGameDuel", "eGame_" + name, "");
        else
            AppController.getInstance().trackEvent("eventsGame", "eGame_" + name, "");
    }

    public void SubmitScore(final Integer score) {


        // Sends the score only if this game's key differs from the last posted key, the device is
        // online and the stored login flag is not "0". Setting the posted key right after the
        // request, without waiting for the response, blocks a second submit for the same game. A
        // successful response refreshes the rank line.
        if (!localDataHelper.EqualsData(LocalDataHelper.KeyLastGameGUID, LocalDataHelper.KeyLastPostGameGUID) && UtilHelper.isConnected() && !localDataHelper.GetData(LocalDataHelper.KeyIsUserLogin).equals("0")) {
            try {

                PwmReqAddScore pwmReqAddScore = new PwmReqAddScore();
                pwmReqAddScore.setUserId(UtilHelper.GetUserId());
                pwmReqAddScore.setAppId(UtilHelper.GetWebServiceAppId());
                pwmReqAddScore.setPoints(score);
                pwmReqAddScore.setAppVersion(UtilHelper.GetPackageVersionCode());

                WebServiceClientVolley client = new WebServiceClientVolley();
                client.addScore(pwmReqAddScore, new Response.Listener<PwmRespAddScore>() {
                    @Override
                    public void onResponse(PwmRespAddScore pwmRespAddScore) {
                        getScorePosition(score);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
                localDataHelper.SetData(LocalDataHelper.KeyLastPostGameGUID, localDataHelper.GetData(LocalDataHelper.KeyLastGameGUID));
            } catch (Exception e) {

            }

            trackEvents("EndLevel: " + String.valueOf(gameModel.LEVEL));
        }
    }

    /**
     * Sends a duel result with the win flag, the opponent id and the duel game id. It uses the
     * same online and login checks as SubmitScore, and the response is not used.
     */
    public void SubmitDuelScore(final Integer score, final Boolean isWin, final int opponentId, final int duelGameId) {


        if (!localDataHelper.EqualsData(LocalDataHelper.KeyLastGameGUID, LocalDataHelper.KeyLastPostGameGUID) && UtilHelper.isConnected() && !localDataHelper.GetData(LocalDataHelper.KeyIsUserLogin).equals("0")) {
            try {

                PwmReqAddDuelScore pwmReqAddDuelScore = new PwmReqAddDuelScore();
                pwmReqAddDuelScore.setUserId(UtilHelper.GetUserId());
                pwmReqAddDuelScore.setAppId(UtilHelper.GetWebServiceAppId());
                pwmReqAddDuelScore.setPoints(score);
                pwmReqAddDuelScore.setAppVersion(UtilHelper.GetPackageVersionCode());
                pwmReqAddDuelScore.setIsWinner(isWin);
                pwmReqAddDuelScore.setOpponentId(opponentId);
                pwmReqAddDuelScore.setDuelGameId(duelGameId);

                WebServiceClientVolley client = new WebServiceClientVolley();
                client.addDuelScore(pwmReqAddDuelScore, new Response.Listener<PwmRespAddDuelScore>() {
                    @Override
                    public void onResponse(PwmRespAddDuelScore pwmRespAddDuelScore) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
            } catch (Exception e) {

            }

            trackEvents("EndLevel: " + String.valueOf(gameModel.LEVEL));
        }
    }


    /**
     * Runs on the Timer's own thread and posts each tick to the UI thread, because it changes
     * views. Ticks do nothing while PAUSE is set. In a duel each tick also checks the connection,
     * which can finish the activity.
     */
    class GameTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!PAUSE) {
                        if (IsDuello)
                            CheckInternet();
                        TIME = TIME + TIME_INC;

                        TvTime.setText(UtilHelper.convertNumbersToLocale(String.valueOf(TIME)));
                        circularProgressBar.setProgress(TIME);
                        // At 0 or below, an open change-question dialog is closed so that it
                        // cannot change a question that has already ended, and then GameOver runs.
                        if (TIME <= 0) {

                            if (dialogBonus != null) {
                                dialogBonus.dismiss();
                            }
                            GameOver();
                        }
                    }
                }
            });

        }
    }

    public void getScorePosition(final Integer score) {
        // Runs only on games whose GameCounter value is a multiple of ShowScoreFrequency. For
        // example, with frequency 3, counters 3, 6 and 9 qualify; a frequency of 0 turns this off.
        // The stored weekly rank read here is the old position, and the response overwrites it.
        if (ConfigHelper.ShowScoreFrequency != 0 && localDataHelper.GetDataInt(LocalDataHelper.GameCounter) % ConfigHelper.ShowScoreFrequency == 0) {
            final int old_pos = localDataHelper.GetDataInt(LocalDataHelper.ScorePositionWeekALL);
            if (UtilHelper.isConnected() && !localDataHelper.GetData(LocalDataHelper.KeyIsUserLogin).equals("0")) {
                try {
                    PwmReqGetTopRating req = new PwmReqGetTopRating();
                    req.setAppId(UtilHelper.GetWebServiceAppId());
                    req.setUserId(UtilHelper.GetUserId());
                    req.setType(PwmEnumDateInterval.WEEK);

                    WebServiceClientVolley client = new WebServiceClientVolley();
                    client.getScorePosition(req, new Response.Listener<PwmRespGetScorePosition>() {
                        @Override
                        public void onResponse(PwmRespGetScorePosition res) {
                            localDataHelper.SetData(LocalDataHelper.ScorePositionWeekALL, String.valueOf(res.getUserPlace()));
                            if (res.getUserPlace() > 0 && dialog != null)
                            {
                                try {
                                    // With a score and a better rank than before, the text shows
                                    // how many places were gained and the new place. For example,
                                    // an old rank of 120 and a new rank of 100 give 20 and 100.
                                    // Otherwise it shows only the place. Commas and dots are
                                    // removed from ToMoney's output.
                                    if (score > 0 && res.getUserPlace() < old_pos)
                                    {
                                        TextView tvScorePos = (TextView) dialog.findViewById(R.id.TvDialogGameOverScorePos);
                                        tvScorePos.setVisibility(View.VISIBLE);
                                        tvScorePos.setText(UtilHelper.fromHtml(getString(R.string.str_your_pos_difference1) + " <b><big>" + (UtilHelper.ToMoney(old_pos - res.getUserPlace())).replace(",", "").replace(".", "") + "</big></b> " + getString(R.string.str_your_pos_difference2) + " " + getString(R.string.str_your_pos_num1) + " <b><big>" + (UtilHelper.ToMoney(res.getUserPlace())).replace(",", "").replace(".", "") + "</big></b> " + getString(R.string.str_your_pos_num2)));
                                    } else {
                                        TextView tvScorePos = (TextView) dialog.findViewById(R.id.TvDialogGameOverScorePos);
                                        tvScorePos.setVisibility(View.VISIBLE);
                                        tvScorePos.setText(UtilHelper.fromHtml(getString(R.string.str_your_pos_num1) + " <b><big>" + (UtilHelper.ToMoney(res.getUserPlace())).replace(",", "").replace(".", "") + "</big></b> " + getString(R.string.str_your_pos_num2)));
                                    }
                                } catch (Exception ex) {
                                    Log.i("excep1272", ex.toString());
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            String message = volleyError.getMessage();
                            UtilHelper.ErrorLog(message, getString(R.string.str_error_tryagain), true);
                        }
                    });

                } catch (Exception ex) {
                    Log.i("excep1285", ex.toString());
                }
            }
        }
    }

    public void OnShowImage(View v)
    {
        // Opens a cancelable dialog with the same drawable the question view shows, named "a" plus
        // ImageUrl without ".jpg".
        dialogImage = new Dialog(GameActivity.this);
        dialogImage.setCancelable(true);
        dialogImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImage.setContentView(R.layout.dialog_showimage);

        ImageView img=((ImageView)dialogImage.findViewById(R.id.dialogshowimage_img));

        img.setImageResource(getResources().getIdentifier("drawable/a" +
                gameModel.CURRENT_QUESTION.ImageUrl.replace(".jpg", "") , null, getPackageName()));

        dialogImage.show();
    }


    /**
     * Shrinks the game-over dialog to a strip at the top of the screen. Share, points and review
     * are hidden, and the window height becomes a third of the info layout's height; for example,
     * 900 px becomes 300.
     */
    public void minimize(Dialog dialog)
    {
            LinearLayout llRating = (LinearLayout) dialog.findViewById(R.id.TvDialogGameOverInfo);


            Button btnshare = (Button) dialog.findViewById(R.id.btnDialogGameOverShare);

            LinearLayout llGameoverPoints = (LinearLayout)dialog.findViewById(R.id.llGameoverPoints);
            LinearLayout llGameoverReview = (LinearLayout)dialog.findViewById(R.id.llDialogGameOverReview);


            btnshare.setVisibility(View.GONE);


            llGameoverPoints.setVisibility(View.GONE);
            llGameoverReview.setVisibility(View.GONE);


            dialog.getWindow().setLayout(llRating.getWidth(), llRating.getHeight()/3);

            llRating.setGravity(Gravity.TOP);
            llRating.setPadding(0,60,0,0);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            trackScreen("dialogEnd_buttonMinimize");
            wlp.gravity = Gravity.TOP;

            window.setAttributes(wlp);
    }
    /**
     * Builds the share image from the result panel. The buttons, title and review block are hidden
     * so they are not captured, the drawing cache is read, and the views are restored right after,
     * the review block to its earlier visibility.
     */
    public void share(Dialog dialog) {


        LinearLayout llRating = (LinearLayout) dialog.findViewById(R.id.TvDialogGameOverInfo);


        Button btnshare = (Button) dialog.findViewById(R.id.btnDialogGameOverShare);
        Button btnnewgame = (Button) dialog.findViewById(R.id.btnDialogGameOverNewGame);
        Button btnmenu = (Button) dialog.findViewById(R.id.btnDialogGameOverMain);
        Button btnminimize = (Button) dialog.findViewById(R.id.btnDialogMinimize);
        TextView tvtitle = (TextView) dialog.findViewById(R.id.TvDialogGameOverTitle);
        LinearLayout llDialogGameOverReview = (LinearLayout) dialog.findViewById(R.id.llDialogGameOverReview);

        btnshare.setVisibility(View.GONE);
        btnnewgame.setVisibility(View.GONE);
        btnmenu.setVisibility(View.GONE);
        btnminimize.setVisibility(View.GONE);
        tvtitle.setVisibility(View.INVISIBLE);
        int reviewVisibility = llDialogGameOverReview.getVisibility();
        llDialogGameOverReview.setVisibility(View.GONE);

        llRating.setBackgroundResource(R.drawable.background_ver);
        llRating.setDrawingCacheEnabled(true);

        Bitmap img = llRating.getDrawingCache();

        btnshare.setVisibility(View.VISIBLE);
        btnnewgame.setVisibility(View.VISIBLE);
        btnmenu.setVisibility(View.VISIBLE);
        btnminimize.setVisibility(View.VISIBLE);
        tvtitle.setVisibility(View.VISIBLE);
        llDialogGameOverReview.setVisibility(reviewVisibility);


        //Imaji birleştiriyoruz
        int imgId = R.drawable.sharebar;
        // The sharebar banner is scaled to the capture's width while keeping its aspect ratio. It
        // is then stacked above the capture, and the result is scaled to 1080 px wide: for
        // example, 720x900 becomes 1080x1350. Any failure is logged and the unscaled capture is
        // shared.
        Bitmap bmap = BitmapFactory.decodeResource(getResources(), imgId);

        try {

            llRating.setBackgroundDrawable(null);

            Canvas c = new Canvas(img);
            c.drawBitmap(img, 0, 0, null);
            int width = img.getWidth();
            int height = img.getHeight();

            float ratio = 1;
            img = Bitmap.createScaledBitmap(img, (int) (width / ratio), (int) (height / ratio), false);
            int w1 = img.getWidth();
            int h1 = img.getHeight();
            int w2 = bmap.getWidth();
            int h2 = bmap.getHeight();
            float scl = (float) w1 / (float) w2;
            int neww = (int) (w2 * scl);
            int newh = (int) (h2 * scl);
            bmap = Bitmap.createScaledBitmap(bmap, neww, newh, false);
            img = combineImages(bmap, img);

            int sizee = 1080;
            img = Bitmap.createScaledBitmap(img, sizee, img.getHeight() * sizee / img.getWidth(), false);
        } catch (Exception ex) {
            Log.i("excep", ex.toString());
        }
        shareImage(img);
        // The drawing cache is switched off only after shareImage has written the bitmap.
        llRating.setDrawingCacheEnabled(false);

    }

    /**
     * Writes the bitmap as PNG to images/image.png in the cache directory. It then shares it
     * through FileProvider with the authority packageName + ".fileprovider", which the manifest
     * must declare. Any exception is printed and nothing is shared.
     */
    public void shareImage(Bitmap img) {

        try {
            File cachePath = new File(this.getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            img.compress(Bitmap.CompressFormat.PNG, 70, stream);
            stream.close();

            File imagePath = new File(this.getCacheDir(), "images");
            File newFile = new File(imagePath, "image.png");
            Uri contentUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", newFile);
            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                shareIntent.setDataAndType(contentUri, this.getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                this.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }

            trackScreen("dialogEnd_buttonShare");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public Bitmap combineImages(Bitmap top, Bitmap bottom) {
        Bitmap combined = null;
        // For example, a 1080x200 top and a 1080x1350 bottom give a 1080x1550 bitmap.
        int width, height = 0;

        // The result is as wide as the wider input and as tall as both together. top is drawn first
        // and bottom below it.
        if (top.getWidth() > bottom.getWidth()) {
            width = top.getWidth();
            height = top.getHeight() + bottom.getHeight();
        } else {
            width = bottom.getWidth();
            height = top.getHeight() + bottom.getHeight();
        }

        combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(combined);

        comboImage.drawBitmap(top, 0f, 0f, null);
        comboImage.drawBitmap(bottom, 0f, top.getHeight(), null);


        return combined;
    }

    @Subscribe
    public void StartedDuelloListener(StartedDuelloEvent event) {
        // Allows 18 seconds, with a check every second, for the game to start. Once STARTED is
        // true the timer cancels itself; otherwise, on expiry, a disconnect toast is shown and the
        // activity finishes.
        duelloConnectingTimeoutTimer = new CountDownTimer(18000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (STARTED) {
                    duelloConnectingTimeoutTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (!STARTED) {
                    Toast.makeText(GameActivity.this, getString(R.string.str_duello_disconnected), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        };
        duelloConnectingTimeoutTimer.start();
        countDownTimerList.add(duelloConnectingTimeoutTimer);
        // Reloads the 12-question package from the ids in the event, so both sides use the same
        // questions. The non-organizer side sends its user info first.
        Questions = new GetQuestionHelper(this).ListQuestionPackage(12, event.QuestionIds);
        if (!IsOrganizer()) {
            SendUserInfo();
        }


    }

    @Subscribe
    public void UsedJokerListener(UsedJokerEvent event) {
        // Dims the opponent's matching joker icon when the event names CiftCevap, Seyirci or
        // YuzdeElli; any other joker name is ignored.
        if (event.Joker.equals(Constants.JokerCiftCevap)) {
            AnimationHelper.StartBasicAlphaAnimation(RelLayoutOpponentJokerCiftCevap, 1, DEACTIVEALPHA, 50, 0);
        } else if (event.Joker.equals(Constants.JokerSeyirci)) {
            AnimationHelper.StartBasicAlphaAnimation(RelLayoutOpponentJokerSeyirci, 1, DEACTIVEALPHA, 50, 0);
        } else if (event.Joker.equals(Constants.JokerYuzdeElli)) {
            AnimationHelper.StartBasicAlphaAnimation(RelLayoutOpponentJokerYuzdeElli, 1, DEACTIVEALPHA, 50, 0);
        }
    }

    @Subscribe
    public void CorrectListener(CorrectEvent event) {
        // Records the opponent's correct answer for this question, with a green panel and the
        // question index. This listener does not replay OptionClick, unlike the answered, timeout
        // and left listeners.
        if (!DUELLO_STATUS.Finished) {
            TvOpponentStatus.setText(getString(R.string.str_opponentcorrect));

            LnLayoutOpponentPanel.setBackgroundColor(Color.rgb(5, 197, 5));
            mShimmerOpponentStatus.start(TvOpponentStatus);
            DUELLO_STATUS.IsOpponentAnswered = true;
            DUELLO_STATUS.OpponentLevel = event.QuestionIndex;
            DUELLO_STATUS.setOpponentStatus("C");
        }
    }

    @Subscribe
    public void IncorrectListener(IncorrectEvent event) {
        // Records the opponent's wrong answer on a red panel, with the question index and status
        // "I".
        if (!DUELLO_STATUS.Finished) {
            TvOpponentStatus.setText(getString(R.string.str_opponentincorrect));

            LnLayoutOpponentPanel.setBackgroundColor(Color.RED);
            DUELLO_STATUS.IsOpponentAnswered = true;
            DUELLO_STATUS.OpponentLevel = event.QuestionIndex;
            DUELLO_STATUS.setOpponentStatus("I");
        }
    }

    @Subscribe
    public void TimeoutListener(TimeoutEvent event) {
        // Marks the opponent as timed out with status "T". If this player has already tapped an
        // option, judging resumes through OptionClick. Next's duel timer also calls this method
        // directly.
        if (!DUELLO_STATUS.Finished) {
            TvOpponentStatus.setText(getString(R.string.str_opponenttimeout));
            LnLayoutOpponentPanel.setBackgroundColor(Color.rgb(91, 91, 45));
            DUELLO_STATUS.IsOpponentAnswered = true;
            DUELLO_STATUS.setOpponentStatus("T");
            if (LastClickedOption != null) {
                OptionClick(LastClickedOption);
            }
        }
    }

    @Subscribe
    public void LeftListener(LeftEvent event) {
        // Before the game has started, a departure simply closes the activity. During play the
        // opponent is marked "L" and any pending tap is judged.
        if (!STARTED) {
            Toast.makeText(this, getString(R.string.str_duello_disconnected), Toast.LENGTH_LONG).show();
            finish();
        } else if (!DUELLO_STATUS.Finished) {
            TvOpponentStatus.setText(getString(R.string.str_opponentleft));
            LnLayoutOpponentPanel.setBackgroundColor(Color.rgb(91, 91, 45));
            DUELLO_STATUS.IsOpponentAnswered = true;
            DUELLO_STATUS.setOpponentStatus("L");
            if (LastClickedOption != null) {
                OptionClick(LastClickedOption);
            }
        }
    }

    @Subscribe
    public void AnsweredListener(AnsweredEvent event) {
        DUELLO_STATUS.IsOpponentAnswered = true;
        TvOpponentStatus.setText(getString(R.string.str_opponentanswered));
        LnLayoutOpponentPanel.setBackgroundColor(Color.rgb(91, 91, 45));

        if (LastClickedOption != null) {
            OptionClick(LastClickedOption);
        }
    }

    @Subscribe
    public void EndDuelloListener(final EndDuelloEvent event) {

        // Waits 2 seconds before acting, so the answer animations and opponent status stay visible
        // first.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                EndDuello(event);
            }
        }, 2000);

    }

    public void EndDuello(EndDuelloEvent event) {

        // The winner's prize adds this level's reward and the one below it. For example, LEVEL 3
        // gives Rewards[2] + Rewards[1], and LEVEL 1 gives Rewards[0] + 0. A loss or a draw pays
        // ElendiOdul().
        int myOdul;
        int oppenentOdul;
        myOdul = gameModel.Rewards[gameModel.LEVEL - 1];
        if (gameModel.LEVEL - 2 < 0) {
            oppenentOdul = 0;
        } else {
            oppenentOdul = gameModel.Rewards[gameModel.LEVEL - 1 - 1];
        }
        int elendiOdul = gameModel.ElendiOdul();
        mShimmerOverlay.cancel();
        LayoutOverlay.setVisibility(View.GONE);
        // IsNext continues with the next question. Otherwise the win reasons "I", "L" and "T" and
        // the lose reasons "I" and "T" each pick their own title for Wrong; another reason string
        // opens no dialog.
        if (event.IsNext) {
            Next(false);
        } else if (event.IsWin) {
            if (event.WinReason.equals("I")) {
                Wrong(myOdul + oppenentOdul, getString(R.string.str_duellowin), false, true);
            } else if (event.WinReason.equals("L")) {
                Wrong(myOdul + oppenentOdul, getString(R.string.str_duelloleftwin), false, true);
            } else if (event.WinReason.equals("T")) {
                Wrong(myOdul + oppenentOdul, getString(R.string.str_duellotimeoutwin), false, true);
            }
        } else if (event.IsLose) {
            if (event.LoseReason.equals("I"))
                Wrong(elendiOdul, getString(R.string.str_duelloincorrectlost), false, true);
            else if (event.LoseReason.equals("T")) {
                Wrong(elendiOdul, getString(R.string.str_duellotimeoutlost), false, true);

            }
        } else if (event.IsDraw) {
            Wrong(elendiOdul, getString(R.string.str_duellodraw), false, true);
        }

        // An ad popup is tried only when the duel has ended, not between questions.
        if (!event.IsNext) {
            try {
                adHelper.ShowAdPopup("duelloend", ConfigHelper.DuelloAdFrequency);
            } catch (Exception ex) {
                Log.e("Exception ShowAdPopup", ex.toString());
            }
        }

    }

    @Subscribe
    public void UserInfoListener(UserInfoEvent event) {
        // Handles one half of the start handshake: the opponent's info has arrived. It fills the
        // starting screen with both players' names, cities, pictures and stats, with this player's
        // own stats loaded through GetUserDuelStats. It also fills the opponent panel shown during
        // play.
        DUELLO_STATUS.IsCameUserInfo = true;
        DUELLO_META.OpponentUserId = event.UserId;
        DUELLO_META.OpponentUsername = event.Username;
        DUELLO_META.OpponentImageUrl = event.ImageUrl;


        TvDuelloStartingText.setText(getString(R.string.str_startingduello));
        mShimmerDuelloStarting.start(TvDuelloStartingText);
        LayoutOverlay.setVisibility(View.GONE);
        mShimmerOverlay.cancel();
        RelLayoutDuelloStarting.setVisibility(View.VISIBLE);

        TvDuelloStartingMeName.setText(UtilHelper.GetUsername());
        TvDuelloStartingMeLocation.setText(UtilHelper.GetUserCity());
        UtilHelper.LoadProfileImage(ImgDuelloStartingMe, UtilHelper.GetPictureUrl());

        GetUserDuelStats(UtilHelper.GetUserId(), new Response.Listener<PwmRespAddDuelScore>() {
            @Override
            public void onResponse(PwmRespAddDuelScore pwmRespAddDuelScore) {

                TvDuelloStartingMeTotalScore.setText(String.format(getString(R.string.str_duello_total_score), String.valueOf(pwmRespAddDuelScore.getTotalScore())));
                TvDuelloStartingMeTotalWin.setText(String.format(getString(R.string.str_duello_win_counter), String.valueOf(pwmRespAddDuelScore.getTotalWinCounter())));

            }
        });


        TvDuelloStartingOpponentName.setText(event.Username);
        TvDuelloStartingOpponentLocation.setText(event.Location);
        UtilHelper.LoadProfileImage(ImgDuelloStartingOpponent, event.ImageUrl);

        TvDuelloStartingOpponentTotalScore.setText(String.format(getString(R.string.str_duello_total_score), String.valueOf(event.TotalScore)));
        TvDuelloStartingOpponentTotalWin.setText(String.format(getString(R.string.str_duello_win_counter), String.valueOf(event.TotalWinCounter)));

        // Whichever of this listener and UserInfoDeliveredListener sees both flags set schedules
        // NewGame 5 seconds later, after the starting screen has been shown. NewGame ignores a
        // second call while STARTED is true.
        if (DUELLO_STATUS.IsGoneUserInfo && DUELLO_STATUS.IsCameUserInfo) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    RelLayoutDuelloStarting.setVisibility(View.GONE);
                    mShimmerDuelloStarting.cancel();
                    NewGame();
                }
            }, 5000);
        }

        LnLayoutOpponentPanel.setVisibility(View.VISIBLE);
        TvOpponentName.setText(DUELLO_META.OpponentUsername);
        UtilHelper.LoadProfileImage(ImgOpponentProfile, DUELLO_META.OpponentImageUrl);
    }

    @Subscribe
    public void UserInfoDeliveredListener(UserInfoDeliveredEvent event) {
        // Handles the other half of the handshake: this player's info was delivered. It uses the
        // same 5-second start as UserInfoListener.
        DUELLO_STATUS.IsGoneUserInfo = true;
        if (DUELLO_STATUS.IsGoneUserInfo && DUELLO_STATUS.IsCameUserInfo) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    RelLayoutDuelloStarting.setVisibility(View.GONE);
                    mShimmerDuelloStarting.cancel();
                    NewGame();
                }
            }, 5000);
        }
    }


    private AlertDialog AskDuelloExit() {
        // Confirming stops the clock, leaves the duel room and closes the activity. Declining just
        // closes the dialog, and the game goes on.
        AlertDialog myQuittingDialogBox =
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.str_warning))
                        .setMessage(getString(R.string.str_duello_ask_exit))

                        .setPositiveButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                TimeStop();
                                leaveRoom();
                                finish();
                            }

                        })

                        .setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
        return myQuittingDialogBox;
    }

    /**
     * Called at duel start and on every duel tick. When offline, it stops the clock, shows a toast
     * and finishes the activity.
     */
    public void CheckInternet() {
        if (!UtilHelper.isConnected()) {
            TimeStop();
            Toast.makeText(this, getString(R.string.str_noconnection), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Both vote handlers send a review for the current question; the dialog shows the new count
     * without waiting for the response.
     */
    public void addLike() {
        addReview(PwmEnumQuizReviewType.LIKE, gameModel.CURRENT_QUESTION.Id);
    }
    public void addDislike() {
        addReview(PwmEnumQuizReviewType.DISLIKE, gameModel.CURRENT_QUESTION.Id);
    }

    public void addReview(PwmEnumQuizReviewType in_reviewtype, String quizno) {
        // Sent only when the device is online and the stored login flag is not "0". A response
        // replaces all four counters with the server's totals for the question, and a null
        // response is only logged. Errors are logged and leave the counters as they were.
        if (UtilHelper.isConnected() && !localDataHelper.GetData(LocalDataHelper.KeyIsUserLogin).equals("0")) {
            try {
                final PwmReqAddQuizReview pwmReqAddQuizReview = new PwmReqAddQuizReview();
                pwmReqAddQuizReview.setUserId(UtilHelper.GetUserId());
                pwmReqAddQuizReview.setAppId(UtilHelper.GetWebServiceAppId());
                pwmReqAddQuizReview.setReviewType(in_reviewtype);
                pwmReqAddQuizReview.setQuizNo(quizno);

                WebServiceClientVolley client = new WebServiceClientVolley();

                client.addQuizReview(pwmReqAddQuizReview, new Response.Listener<PwmRespAddQuizReview>() {
                    @Override
                    public void onResponse(PwmRespAddQuizReview res) {
                        try {
                            if (res==null) {
                                Log.e("QuizReview null ", "res=null");
                            }
                            else
                            {
                                num_of_Dislike=res.getDislikeCount();
                                num_of_False=res.getWrongCount();
                                num_of_Like=res.getLikeCount();
                                num_of_True=res.getCorrectCount();
                                Log.i("QuizReview","en");
                            }
                        } catch (Exception ex) {
                            Log.e("QuizReview onResponse", ex.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("QuizReview Error", volleyError.toString());
                    }
                });


            } catch (Exception ex) {
                Log.e("QuizReview Exception", ex.toString());
            }
        }
    }

}
