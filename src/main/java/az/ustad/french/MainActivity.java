/*
 * Runs the app's home screen: it shows cached score totals, a category picker, a city button, ad
 * banners and the Facebook, Google and guest login controls, and it routes taps to the game, duel,
 * rating, store and settings screens. onCreate loads settings, binds views, starts a remote config
 * fetch and sets up the login helpers. It then starts a background thread that prepares ads and
 * picks at most one start-up prompt (news, rate box, Facebook login or guest profile), and
 * schedules a web-service login. Preferences in LocalDataHelper hold the shared state: the login
 * flag, the cached score JSON, the city, the Google account fields, the sound switch and the
 * various counters. When the web-service login succeeds, the callback refreshes scores and city
 * and opens any scores screen a tap asked for while the login was still pending.
 */
package az.ustad.french;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import az.ustad.french.Adapter.AppListAdapter;
import az.ustad.french.Model.AppItem;
import az.ustad.french.Service.AdHelper;
import az.ustad.french.Service.AnimationHelper;
import az.ustad.french.Service.AppController;
import az.ustad.french.Service.BillingHelper;
import az.ustad.french.Service.FacebookLogin;
import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UIHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Service.WebServiceBusiness;
import az.ustad.french.Util.BaseActivity;
import az.ustad.french.Util.ConfigHelper;
import az.ustad.french.webmodel.PwmReqAddScore;
import az.ustad.french.webmodel.PwmRespAddScore;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.adincube.sdk.AdinCube;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;

import java.math.BigInteger;
import java.util.Calendar;

/**
 * The activity is its own GoogleApiClient connection listener; its callbacks are empty, so
 * connection state is only checked directly, as in onStop.
 */
public class MainActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    TextView tvBest = null;
    TextView tvTotal = null;
    ImageView imgLogo;
    LocalDataHelper localDataHelper;
    RelativeLayout layoutProgress;
    WebServiceBusiness webServiceBusiness;
    UIHelper uiHelper;
    /**
     * Name of the scores screen to open once the web-service login finishes.
     * LoginAndNetworkControl sets it and onLoginSuccess reads and clears it; an empty string means
     * nothing is pending.
     */
    String CallScoresFunction = "";

    LoginButton loginButton;

    Button btnDuel;
    Button btnStore;
    Button btnLocation;
    Button btnCityScores;
    Button btnSettings;
    Button btnSound;

    //Google Login
    private static final int RC_SIGN_IN = 0;
    /**
     * Request code that ties the Google sign-in intent started in InitializeGoogleLogin to its
     * result in onActivityResult.
     */
    Button btnGoogleLogout;
    GoogleSignInOptions gso;
    private SignInButton btnGoogleLogin;
    private GoogleApiClient mGoogleApiClient;

    AdHelper adHelper;
    Button btnGift;
    Button btnOtherApps;

    /**
     * Set by the start-up thread instead of showing the rate box at once for one package;
     * RefreshScores then shows the box the first time the cached total is large enough.
     */
    Boolean boolShowRatebox = false;

    /**
     * The last flags passed to UserLogin. BindUIConfig reuses them when it repeats the login after
     * the service URL changes.
     */
    Boolean IsSocialLogin = false;
    Boolean IsSetUsername = false;

    ImageButton imgBtnProfile;
    ImageButton imgBtnNextCategory;
    ImageButton imgBtnPrevCategory;

    LinearLayout lnSelectCategory;
    TextView tvCategory;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onCreate has already run, so the client exists unless InitializeGoogleLogin threw.
        // Optional sign-in mode connects without forcing an account choice.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every return to this screen, so totals and the city label reflect changes made
        // in the game, city or location screens.
        GetOnlineScores();
        RefreshCity();

        // adHelper is assigned on the background thread started in onCreate, so it can still be
        // null on the first resume.
        if (adHelper != null) {
            adHelper.ShowAdPopup("main", ConfigHelper.AdFrequency);
        }
        // A non-empty value is a one-time request to rebuild the screen, for instance after a
        // language change. It is cleared before reload() so the rebuilt activity does not reload
        // again.
        String refreshLanguage = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyRefreshLanguage);
        if (!refreshLanguage.equals("")) {
            UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyRefreshLanguage, "");
            reload();
        }
        // An empty SOUND preference means first run and defaults to on ("1"); only "0" switches
        // the button to the muted icon.
        String checkSound = UtilHelper.localDataHelper.GetData("SOUND");
        if (checkSound.equals(""))
            UtilHelper.localDataHelper.SetData("SOUND", "1");
        else if (checkSound.equals("0")) {
            btnSound.setBackgroundResource(R.drawable.new_soundoff);
        }
    }


    /**
     * Builds the total and best-score labels from the JSON that GetOnlineScores cached, not from a
     * network call, so it works offline with the last known values. When the cache is missing or
     * lacks either total, both labels are hidden.
     */
    public void RefreshScores() {
        String cache = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheUserScore);
        PwmRespAddScore response = UtilHelper.gson.fromJson(cache, PwmRespAddScore.class);

        if (response != null && response.getTotalScore() != null && response.getTotalRecord() != null) {
            BigInteger best;
            BigInteger total;
            int best_counter;
            total = response.getTotalScore();
            best = response.getTotalRecord();
            best_counter = response.getTotalRecordCounter();
            if (tvTotal != null) {
                // Any commas that ToMoney places in the total are turned into spaces before the
                // string is put into the template and its digits are converted to the locale.
                tvTotal.setText(UtilHelper.convertNumbersToLocale(String.format(getString(R.string.str_total_award), UtilHelper.ToMoney(total).replace(',', ' '))));
                // The rate box is shown at most once per deferral. For example, with the flag set
                // and a total of 250000 (greater than 200000), the box opens and the flag is
                // cleared, so later refreshes do not open it again.
                if (boolShowRatebox == true && total.compareTo(BigInteger.valueOf(200000)) > 0) {
                    boolShowRatebox = false;
                    ShowRateBox();
                }

            }
            if (tvBest != null) {
                // When the best score formats as "0" the count is left out. Otherwise the count is
                // appended, so a best of 1500 with a counter of 3 ends in " (3)". Here the comma
                // replacement runs on the whole formatted string, template included.
                if (UtilHelper.ToMoney(best).equals("0")) {
                    tvBest.setText(UtilHelper.convertNumbersToLocale(String.format(getString(R.string.str_highest_award), UtilHelper.ToMoney(best)).replace(',', ' ')));
                } else {
                    tvBest.setText(UtilHelper.convertNumbersToLocale(String.format(getString(R.string.str_highest_award), UtilHelper.ToMoney(best)).replace(',', ' ')) + " (" + String.valueOf(best_counter) + ")");
                }
            }
            tvBest.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
        } else {
            tvBest.setVisibility(View.INVISIBLE);
            tvTotal.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Gets fresh totals by posting an add-score request worth 0 points, so the server returns the
     * current totals without changing them. It is skipped offline and while the login flag is
     * still "0", which onCreate sets on every start.
     */
    public void GetOnlineScores() {
        if (UtilHelper.isConnected() && !(localDataHelper.GetData(LocalDataHelper.KeyIsUserLogin).equals("0"))) {
            try {
                PwmReqAddScore request = new PwmReqAddScore();

                request.setUserId(UtilHelper.GetUserId());
                request.setAppId(UtilHelper.GetWebServiceAppId());
                request.setPoints(0);
                request.setAppVersion(UtilHelper.GetPackageVersionCode());
                WebServiceClientVolley service = new WebServiceClientVolley();

                service.addScore(
                        request,
                        new Response.Listener<PwmRespAddScore>() {
                            @Override
                            public void onResponse(PwmRespAddScore res) {
                                // The response is cached before RefreshScores runs, because
                                // RefreshScores reads only the cache.
                                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheUserScore, UtilHelper.gson.toJson(res));
                                RefreshScores();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                volleyError.getMessage();
                            }
                        }
                );

            } catch (Exception err) {
                Log.e("GetOnlineScores", err.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order. localDataHelper must exist before GetUI, because
        // GetUI calls RefreshCity, and LoadSettings must run before GetUI, which reads
        // UtilHelper.settings to set the settings button and the category row.
        super.onCreate(savedInstanceState);

        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
        } catch (Exception err) {
            Log.e("Facebook init exception", err.toString());
        }
        AppEventsLogger.activateApp(this);

        uiHelper = new UIHelper(this);

        localDataHelper = new LocalDataHelper(this);
        // The web-service login flag is reset on each create, so GetOnlineScores and
        // LoginAndNetworkControl treat the user as logged out until the login callback path runs
        // again.
        localDataHelper.SetData(LocalDataHelper.KeyIsUserLogin, "0");

        setContentView(R.layout.new_activity_main);

        UtilHelper.LoadSettings();
        GetUI();
        GetRemoteConfig();
        BillingHelper billingHelper = new BillingHelper(this);

        UtilHelper.FacebookLogin = new FacebookLogin();
        // After a Facebook logout the Google button comes back only if there is no Google user id
        // either.
        UtilHelper.FacebookLogin.setOnSuccessLogout(new FacebookLogin.OnSuccessLogout() {
            @Override
            public void onFacebookLogoutComplete() {
                trackScreen("buttonFacebookLogout");
                SetProfileButton();
                if (UtilHelper.GetGoogleUserId() == null)
                    btnGoogleLogin.setVisibility(View.VISIBLE);
            }
        });

        // A Facebook login hides both Google controls, so only one social account is offered at a
        // time.
        UtilHelper.FacebookLogin.setOnSuccessLogin(new FacebookLogin.OnSuccessLogin() {
            @Override
            public void onFacebookLoginComplete() {
                trackScreen("buttonFacebookLogin");
                SetProfileButton();
                btnGoogleLogin.setVisibility(View.GONE);
                btnGoogleLogout.setVisibility(View.GONE);
            }
        });
        webServiceBusiness = new WebServiceBusiness();
        // The callback has to be registered before any UserLogin call, including the delayed one
        // below, or onLoginSuccess would not fire.
        SetServiceCallback();

        try {
            // A Google setup failure is only logged; mGoogleApiClient then stays null, which
            // onStart checks for.
            InitializeGoogleLogin();
        }catch (Exception ex)
        {
            Log.e("InitializeGoogleLogin", ex.toString());
        }

        // Ad setup and the choice of start-up prompt run off the main thread. Every UI action here
        // goes back to the UI thread through AddBanner, ShowRateBox, ShowNews or
        // ShowProfileDialog.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (ConfigHelper.StartappPopup && !BillingHelper.GetCurrentStatus().IsBuyRemoveAd) {
                        AdinCube.setAppKey(UtilHelper.settings.StartappAppId);
                    }
                } catch (Exception e) {
                    Log.e("Startapp AdColony error", e.toString());
                }
                adHelper = new AdHelper(MainActivity.this);
                AddBanner();

                // && binds tighter than ||. The normal prompts run when the stored news id is
                // non-empty and at least ConfigHelper.NewsId, or when NewsText is empty. Otherwise
                // the news dialog is shown. Example: stored id 4 and NewsId 5 with text present
                // leads to ShowNews, which stores 5, so the next start takes the first branch.
                if(UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyLastShowNewsId).equals("") == false && UtilHelper.localDataHelper.GetDataInt(LocalDataHelper.KeyLastShowNewsId) >= ConfigHelper.NewsId || ConfigHelper.NewsText.equals("") ) {
                    // The counters are checked in order and the first one that returns true
                    // decides the prompt. Because of the else-if chain, later counters are not
                    // called on that start.
                    if (UtilHelper.Counter("ratebox", ConfigHelper.RateBoxFrequency) == true) {
                        // For the package named by package_ru the rate box is not shown here;
                        // RefreshScores shows it later once the total passes its threshold.
                        if (UtilHelper.GetPackageName().equals(getString(R.string.package_ru)) == false) {
                            ShowRateBox();
                        }
                        else
                            boolShowRatebox = true;
                    }
                    else if (UtilHelper.Counter("fblogin",ConfigHelper.RateBoxFrequency + 2) == true){
                        trackScreen("functionFacebookAutoLogin");
                        UtilHelper.FacebookLogin.Login(MainActivity.this);
                    }
                    else if (UtilHelper.Counter("guestlogin",ConfigHelper.RateBoxFrequency - 5) == true) {
                        // The guest profile dialog appears only when there is no Facebook token,
                        // no cached Google id and no guest name yet.
                        if (AccessToken.getCurrentAccessToken() == null && localDataHelper.GetData(LocalDataHelper.KeyCacheGoogleUserId).equals("") && localDataHelper.GetData(LocalDataHelper.KeyGuestName).equals(""))
                            ShowProfileDialog();
                    }
                }
                else
                {
                    try {
                        ShowNews();
                    }
                    catch (Exception ex)
                    {
                        Log.e("ShowNews error",ex.toString());
                    }
                }
            }
        }).start();

        String checkSound = UtilHelper.localDataHelper.GetData("SOUND");
        if (checkSound.equals(""))
            UtilHelper.localDataHelper.SetData("SOUND", "1");
        else if (checkSound.equals("0")) {
            btnSound.setBackgroundResource(R.drawable.new_soundoff);
        }

        // The 500 ms delay lets the rest of onCreate and the layout finish before the Facebook
        // button is configured and the web-service login starts. This first login is neither
        // social nor a username change.
        if (UtilHelper.isConnected()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UtilHelper.FacebookLogin.SetFacebookButton(loginButton);
                    IsSocialLogin = false;
                    IsSetUsername = false;
                    webServiceBusiness.UserLogin(IsSocialLogin, IsSetUsername);
                }
            }, 500);
        }

        // Applies whatever remote config values are already held; GetRemoteConfig applies them
        // again when the fetch completes.
        BindUIConfig();
        SetProfileButton();

        RefreshCategory();
    }

    /**
     * Looks up the views and sets their starting visibility. The store, location and duel buttons
     * start hidden until BindUIConfig decides whether they are shown.
     */
    public void GetUI() {
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        tvBest = (TextView) findViewById(R.id.tvBest);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        btnSound = (Button) findViewById(R.id.btnSound);
        btnGift = (Button) findViewById(R.id.btnGift);

       tvBest.setVisibility(View.INVISIBLE);
        tvTotal.setVisibility(View.INVISIBLE);

        loginButton = (LoginButton) findViewById(R.id.main_facebookLoginButton);

        btnCityScores = (Button) findViewById(R.id.main_btnCityScores);
        btnStore = (Button) findViewById(R.id.main_btnStore);
        btnStore.setVisibility(View.INVISIBLE);
        btnLocation = (Button) findViewById(R.id.main_btnLocation);
        btnLocation.setVisibility(View.INVISIBLE);
        btnDuel = (Button) findViewById(R.id.main_btnDuel);
        btnDuel.setVisibility(View.INVISIBLE);
        layoutProgress = (RelativeLayout) findViewById(R.id.main_layoutProgress);
        layoutProgress.setVisibility(View.GONE);
        btnGoogleLogin = (SignInButton) findViewById(R.id.main_googleLogin);
        btnGoogleLogout = (Button)findViewById(R.id.main_googleLogout);
        imgBtnProfile = (ImageButton) findViewById(R.id.main_imgBtnProfile);
        btnSettings = (Button)findViewById(R.id.btnSettings);
        btnSettings.setVisibility(UtilHelper.settings.IsVisibleSettingsButton ? View.VISIBLE : View.GONE);

        lnSelectCategory = (LinearLayout)findViewById(R.id.main_lnSelectCategory);
        // The category row appears only when settings allow it and at least one category exists.
        lnSelectCategory.setVisibility((UtilHelper.settings.SelectCategoryAtLogo && UtilHelper.GetCategories().length > 0) ? View.VISIBLE : View.GONE);

        tvCategory = (TextView)findViewById(R.id.main_tvCategory);
        imgBtnNextCategory = (ImageButton)findViewById(R.id.main_imgBtnNextCategory);
        imgBtnPrevCategory = (ImageButton)findViewById(R.id.main_imgBtnPrevCategory);

        RefreshCity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Facebook callback manager first, since the Facebook login
        // button also returns through this method.
        UtilHelper.FacebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);

        // After a Google sign-in result, even a failed one, the web service gets a social login
        // and the profile button is re-evaluated.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);


            handleSignInResult(result);

            if (webServiceBusiness != null) {
                IsSocialLogin = true;
                IsSetUsername = false;
                webServiceBusiness.UserLogin(IsSocialLogin,IsSetUsername);
                SetProfileButton();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void SetServiceCallback() {
        // onLoginSuccess refreshes scores and city and may prompt for a city or location on a
        // counter. It then hides the progress overlay that LoginAndNetworkControl showed and opens
        // the pending scores screen, if any.
        webServiceBusiness.SetOnWebServiceBusinessCallback(new WebServiceBusiness.OnWebServiceBusinessCallback() {
            @Override
            public void onLoginSuccess() {
                GetOnlineScores();
                RefreshCity();
                // When the counter fires, the location screen is used if location is enabled,
                // otherwise the city screen. Each of these opens a screen only when nothing is
                // cached yet.
                if (UtilHelper.Counter("city", ConfigHelper.RateBoxFrequency - 1)) {
                    if(ConfigHelper.IsEnableLocationButton)
                    {
                        showLocationSelection();
                    }
                    else
                    ShowSelectCity();
                }
                layoutProgress.setVisibility(View.GONE);

                // CallScoresFunction is set by LoginAndNetworkControl and cleared once its screen
                // is opened, so a later login does not reopen it.
                if (CallScoresFunction.equals("ShowCityScores") == true) {
                    ShowCityScores(null);
                } else if (CallScoresFunction.equals("ShowFriendList") == true) {
                    ShowFriendList(null);
                } else if (CallScoresFunction.equals("ShowRichList") == true) {
                    ShowRichList(null);
                }
                CallScoresFunction = "";
            }
        });
    }

    /**
     * Called from the background thread in onCreate, so the AdView is built on the UI thread. No
     * banner is added once ad removal has been bought.
     */
    public void AddBanner() {
        if (BillingHelper.GetCurrentStatus().IsBuyRemoveAd == false) {
            runOnUiThread(new Runnable() {
                public void run() {
                    final AdView adView = new AdView(MainActivity.this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(UtilHelper.settings.AdmobBannerId);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    RelativeLayout layAdView = (RelativeLayout) findViewById(R.id.main_layoutAd);
                    layAdView.addView(adView);
                    // adHelper is assigned before AddBanner on the same thread, so it is not null
                    // when this runnable runs.
                    adHelper.setBanner(layAdView, adView);
                }
            });
        }
    }


    /**
     * Offers a duel instead of a plain game once per day. The day is stored before the check, so a
     * second tap on the same day goes straight to the game. Only the day of the month is compared:
     * stored 14 and today 14 skips the dialog, stored 13 shows it.
     */
    public void NewGame(View v) {
        trackScreen("buttonNewGame");
        AnimationHelper.StartBasicAlphaAnimation(v, 0.2f, 1f, 500, 100);
        int day_number = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int check_day = localDataHelper.GetDataInt(LocalDataHelper.DayNumber);
        localDataHelper.SetData(LocalDataHelper.DayNumber, String.valueOf(day_number));

        // The dialog is skipped offline, when duels are disabled, or when the day already matches.
        if (UtilHelper.isConnected() == false || ConfigHelper.IsEnableDuelButton == false || check_day == day_number) {
            startNewGame();
        } else {
            final Dialog dialogDuelOrNew = new Dialog(this);
            // The dialog cannot be dismissed by back or an outside tap, so the user must pick one
            // of its two buttons.
            dialogDuelOrNew.setCancelable(false);
            dialogDuelOrNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogDuelOrNew.setContentView(R.layout.dialog_duel_or_new);

            Button btnDuel = (Button) dialogDuelOrNew.findViewById(R.id.dialogconfirm_btnDuel);
            Button btnNewGame = (Button) dialogDuelOrNew.findViewById(R.id.dialogconfirm_btnNewGame);

            btnNewGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogDuelOrNew.dismiss();
                    trackScreen("buttonNewGame_dialogDuel_No");
                    startNewGame();
                }
            });
            btnDuel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogDuelOrNew.dismiss();
                    trackScreen("buttonNewGame_dialogDuel_Yes");
                    Intent intent = new Intent(MainActivity.this, DuelMainActivity.class);
                    startActivity(intent);
                }
            });
            dialogDuelOrNew.setCanceledOnTouchOutside(false);
            dialogDuelOrNew.show();
        }
    }

    public void startNewGame() {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
    }

    /**
     * Also records today's day number, so a NewGame tap later that day does not offer the duel
     * dialog again.
     */
    public void Duello(View v) {
        trackScreen("buttonNewDuel");
        int day_number = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        localDataHelper.SetData(LocalDataHelper.DayNumber, String.valueOf(day_number));

        if (UtilHelper.isConnected() == false) {
            Toast.makeText(this, getString(R.string.str_internetwarning), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, DuelMainActivity.class);
            AnimationHelper.StartBasicAlphaAnimation(v, 0.2f, 1f, 500, 100);
            startActivity(intent);
        }
    }

    public void Sound(View v) {
        trackScreen("iconSound");
        Button btn = (Button) v;
        String checkSound = UtilHelper.localDataHelper.GetData("SOUND");
        if (checkSound.equals("1")) {
            UtilHelper.localDataHelper.SetData("SOUND", "0");
            btn.setBackgroundResource(R.drawable.new_soundoff);
        } else {
            UtilHelper.localDataHelper.SetData("SOUND", "1");
            btn.setBackgroundResource(R.drawable.new_soundon);
        }
    }

    /**
     * Marks the rate-box counter as passive through UtilHelper, then tries the Play Store app and,
     * if no activity handles that, the web store page. If neither can be opened nothing happens.
     */
    public void Rate(View v) {
        trackScreen("dialogRate_Rate");
        UtilHelper.SetPassiveCounterRateBox("ratebox");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String ourAppPackageName = getApplicationContext().getPackageName();
        intent.setData(Uri.parse("market://details?id=" + ourAppPackageName));

        if (MyStartActivity(intent) == false) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ourAppPackageName));
            if (MyStartActivity(intent) == false) {
                // Cannot start google play either so you may do nothing or open
                // link
                // to application in a web browser
            }
        }
    }

    /**
     * Safe to call from any thread because it posts to the UI thread. The Handler is created there
     * and shows the dialog 500 ms later.
     */
    public void ShowRateBox() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_ratebox);
                        ImageView img = (ImageView) dialog.findViewById(R.id.imgRateBox);

                        img.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Rate(null);
                                // hide() only hides the dialog; it still belongs to the activity
                                // until the activity goes away.
                                dialog.hide();
                            }
                        });

                        dialog.setCanceledOnTouchOutside(true);

                        // Showing a dialog on a finishing activity can throw a window token error,
                        // so the check guards the delayed show.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Starts the intent and returns false, instead of throwing, when no activity can handle it.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }


    /**
     * With no cached city the user is sent to pick one first, with the same list extras. With a
     * city, the rich list filtered by that city opens directly. Called with a null view from
     * onLoginSuccess.
     */
    public void ShowCityScores(View v) {
        if (UtilHelper.isConnected() == false) {
            Toast.makeText(this, getString(R.string.str_internetwarning), Toast.LENGTH_LONG).show();
        } else {
            Intent intent;
            String myCity = localDataHelper.GetData(LocalDataHelper.KeyCacheMyCity);
            trackScreen("buttonCityRating");
            if (myCity.equals("")) {
                intent = new Intent(this, UpdateCityActivity.class);
                intent.putExtra("ListType", "Rich");
                intent.putExtra("FilterType", "City");
            } else {
                intent = new Intent(this, FacebookScoresActivity.class);
                intent.putExtra("ListType", "Rich");
                intent.putExtra("FilterType", "City");
                intent.putExtra("FilterValue", myCity);
            }
            AnimationHelper.StartBasicAlphaAnimation(v, 0.2f, 1f, 500, 100);
            startActivity(intent);
        }
    }

    /**
     * Opens the location picker only when no latitude is cached; otherwise it does nothing. Used
     * by the login callback as a one-time prompt.
     */
    public void showLocationSelection() {
        if (UtilHelper.isConnected() == false) {
            Toast.makeText(this, getString(R.string.str_internetwarning), Toast.LENGTH_LONG).show();
        } else {
            Intent intent;
            String myLocationLat = localDataHelper.GetData(LocalDataHelper.KeyCacheMyLocationLat);
            String myLocationLon = localDataHelper.GetData(LocalDataHelper.KeyCacheMyLocationLon);

            if (myLocationLat.equals("")) {
                intent = new Intent(this, UpdateLocationActivity.class);
                intent.putExtra("ListType", "Rich");
                intent.putExtra("FilterType", "City");
                intent.putExtra("FilterValue", "999");
                startActivity(intent);
            }

        }
    }

    /**
     * Same as showLocationSelection, except that with a cached latitude it opens the scores list
     * instead of doing nothing. Both targets get the same extras.
     */
    public void showLocation() {
        if (UtilHelper.isConnected() == false) {
            Toast.makeText(this, getString(R.string.str_internetwarning), Toast.LENGTH_LONG).show();
        } else {
            Intent intent;
            String myLocationLat = localDataHelper.GetData(LocalDataHelper.KeyCacheMyLocationLat);
            String myLocationLon = localDataHelper.GetData(LocalDataHelper.KeyCacheMyLocationLon);
            if (myLocationLat.equals("")) {
                intent = new Intent(this, UpdateLocationActivity.class);
                intent.putExtra("ListType", "Rich");
                intent.putExtra("FilterType", "City");
                intent.putExtra("FilterValue", "999");
            } else {
                intent = new Intent(this, FacebookScoresActivity.class);
                intent.putExtra("ListType", "Rich");
                intent.putExtra("FilterType", "City");
                intent.putExtra("FilterValue", "999");
            }
            startActivity(intent);
        }
    }

    public void onLocation(View v) {
        trackScreen("buttonLocationRating");
        showLocation();
        AnimationHelper.StartBasicAlphaAnimation(v, 0.2f, 1f, 500, 100);
    }

    /**
     * Opens the city picker only when no city is cached, with the ReturnMain extra set.
     */
    public void ShowSelectCity() {
        Intent intent;
        String myCity = localDataHelper.GetData(LocalDataHelper.KeyCacheMyCity);
        if (myCity.equals("")) {
            intent = new Intent(this, UpdateCityActivity.class);
            intent.putExtra("ReturnMain", "1");
            startActivity(intent);
        }
    }

    public void ShowRichList(View v) {
        Intent intent;
        trackScreen("buttonTopListRating");

        if (UtilHelper.isConnected() == false) {
            Toast.makeText(this, getString(R.string.str_internetwarning), Toast.LENGTH_LONG).show();
        }
        else {
            intent = new Intent(this, FacebookScoresActivity.class);

            intent.putExtra("ListType", "Rich");
            intent.putExtra("FilterType", "All");

            AnimationHelper.StartBasicAlphaAnimation(v, 0.2f, 1f, 500, 100);
            startActivity(intent);
        }
    }

    /**
     * Needs a Facebook login: the true flag makes a Google login not enough. When the web-service
     * login is still pending, the request is deferred and replayed by onLoginSuccess.
     */
    public void ShowFriendList(View v) {
        trackScreen("buttonFriendsRating");

        if (LoginAndNetworkControl("ShowFriendList", true) == false) {
            return;
        } else {
            Intent intent = new Intent(this, FacebookScoresActivity.class);

            intent.putExtra("ListType", "Rich");
            intent.putExtra("FilterType", "Friend");

            AnimationHelper.StartBasicAlphaAnimation(v, 0.2f, 1f, 500, 100);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when online, socially logged in and logged in to the web service. A Google
     * login counts only when onlyFacebook is false. In the third case it records fromFunctionName
     * and shows the progress overlay, and onLoginSuccess later calls that function and hides the
     * overlay.
     */
    public Boolean LoginAndNetworkControl(String fromFunctionName, boolean onlyFacebook) {
        if (UtilHelper.isConnected() == false) {
            Toast.makeText(this, getString(R.string.str_internetwarning), Toast.LENGTH_LONG).show();
            return false;
        } else if (AccessToken.getCurrentAccessToken() == null && (UtilHelper.GetIsLoginGoogle() == false || onlyFacebook == true)) {
            Toast.makeText(this, getString(R.string.str_facebook_login_warning), Toast.LENGTH_LONG).show();
            return false;
        } else if (localDataHelper.GetData(LocalDataHelper.KeyIsUserLogin).equals("1") == false) {
            CallScoresFunction = fromFunctionName;
            layoutProgress.setVisibility(View.VISIBLE);
            return false;
        } else
            return true;
    }

    public void onStore(View v) {
        trackScreen("iconStore");
        Intent intent = new Intent(this, StoreActivity.class);
        startActivity(intent);
    }

    /**
     * Every event from this screen uses category "screenMain", and its action is the given name
     * prefixed with "sMain_".
     */
    public void trackScreen(String screen) {
        AppController.getInstance().trackEvent("screenMain", "sMain_" + screen, "");
    }

    /**
     * Stores the current NewsId as shown before the dialog appears, so the start-up check in
     * onCreate skips the news on later starts until NewsId grows. The dialog opens 500 ms later on
     * the UI thread.
     */
    public void ShowNews()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyLastShowNewsId, String.valueOf(ConfigHelper.NewsId));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OpenHtmlDialog(ConfigHelper.NewsText);
                        }
                        catch (Exception e)
                        {
                            Log.e("ShowNews error",e.toString());
                        }
                    }
                },500);
            }
        });
    }

    /**
     * Renders the remote news HTML in a WebView inside a dialog. The charset is given in the MIME
     * type, and the transparent background lets the dialog layout show through.
     */
    public void OpenHtmlDialog(String HtmlContent) {
        trackScreen("functionShowAutoNews");

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_news);

        WebView webContent = (WebView) dialog.findViewById(R.id.dialognews_webContent);
        Button btnOk = (Button) dialog.findViewById(R.id.dialognews_btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
            }
        });
        webContent.loadData(HtmlContent, "text/html; charset=UTF-8", null);
        webContent.setBackgroundColor(Color.TRANSPARENT);

        dialog.setCanceledOnTouchOutside(true);

        if (!isFinishing())
            dialog.show();
    }

    /**
     * The completion listener is registered before the fetch starts, so a fast completion is not
     * missed. BindUIConfig runs on the UI thread because the event may arrive on another thread.
     */
    public void GetRemoteConfig() {
        ConfigHelper.setOnCompleteEventListener(new ConfigHelper.OnCompleteEventListener() {
            @Override
            public void onEvent() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BindUIConfig();
                    }
                });
            }
        });
        ConfigHelper.GetRemoteConfig();
    }

    /**
     * Applies remote config to the screen: it repeats the login when the service URL changed, sets
     * up the gift button, shows or hides the store, location and duel buttons, and resizes the
     * logo and button areas.
     */
    public void BindUIConfig() {
        String surl = ConfigHelper.ServiceUrl;
        // A null URL is ignored. A URL different from the cached one triggers another UserLogin
        // with the last flags; updating CacheServiceUrl is left to the login path.
        if (surl != null && surl.equals(localDataHelper.GetData(LocalDataHelper.CacheServiceUrl)) == false) {
            try {
                if (webServiceBusiness != null) {
                    webServiceBusiness.UserLogin(IsSocialLogin, IsSetUsername);
                }
            } catch (Exception ex) {
                Log.e("2nd login", ex.toString());
            }
        }

        // The gift button is hidden only when both GiftUrl and GiftApps are empty. Otherwise it is
        // highlighted in red with an endless pulse until the user has clicked the current GiftUrl,
        // which Gift_Click stores.
        if (ConfigHelper.GiftUrl.equals("") && (ConfigHelper.GiftApps == null || ConfigHelper.GiftApps.equals(""))) {
            btnGift.setAlpha(0.0f);
            btnGift.setVisibility(View.GONE);
        } else {
            btnGift.setVisibility(View.VISIBLE);
            btnGift.setAlpha(1.0f);
            if (UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyLastClickGiftUrl).equals(ConfigHelper.GiftUrl)) {
                btnGift.setBackgroundResource(R.drawable.new_apps);
                btnGift.clearAnimation();
            } else {
                btnGift.setBackgroundResource(R.drawable.new_appsred);
                AnimationHelper.StartBasicAlphaAnimationInfinite(btnGift, 0.55f, 1f, 500, 0);
            }
        }

        if (ConfigHelper.IsEnableInappBilling == false) {
            btnStore.setVisibility(View.GONE);
        } else {
            btnStore.setVisibility(View.VISIBLE);
        }


        if (ConfigHelper.IsEnableLocationButton == false) {
            btnLocation.setVisibility(View.GONE);
        } else {
            btnLocation.setVisibility(View.VISIBLE);
        }


        if (ConfigHelper.IsEnableDuelButton == false) {
            btnDuel.setVisibility(View.GONE);
        } else {
            btnDuel.setVisibility(View.VISIBLE);
        }

        // Counts how many of the location and duel buttons are shown, to pick the layout weights
        // below.
        int extra_buttons = 0;

        if (ConfigHelper.IsEnableLocationButton == true) {
            extra_buttons = extra_buttons + 1;
        }
        if (ConfigHelper.IsEnableDuelButton == true) {
            extra_buttons = extra_buttons + 1;
        }
        LinearLayout lnButtons = (LinearLayout) findViewById(R.id.lnButtons);
        RelativeLayout lnLogo = (RelativeLayout) findViewById(R.id.lnLogo);
        // With no extra buttons the weight sum is 4 and the logo and buttons both get weight 5,
        // sharing one params object. With one extra the sum is 5, buttons 6 and logo 4. With two
        // the sum is 6, with the same 6 and 4 weights.
        if (extra_buttons == 0) {
            lnButtons.setWeightSum(4);
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0,
                            5);
            lnLogo.setLayoutParams(param);
            lnButtons.setLayoutParams(param);
        } else if (extra_buttons == 1) {
            lnButtons.setWeightSum(5);

            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0,
                            6);

            lnButtons.setLayoutParams(param);

            LinearLayout.LayoutParams param1 =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0,
                            4);
            lnLogo.setLayoutParams(param1);
        } else if (extra_buttons == 2) {
            lnButtons.setWeightSum(6);
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0,
                            6);
            lnButtons.setLayoutParams(param);

            LinearLayout.LayoutParams param1 =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0,
                            4);
            lnLogo.setLayoutParams(param1);
        }

    }

    /**
     * A non-null GiftApps list takes precedence over GiftUrl. A URL not starting with "http" is
     * treated as a package name and opened in the store. Nothing happens when no app can open it.
     */
    public void Gift_Click(View v) {
        // Clicking clears the red highlight at once; storing GiftUrl below keeps it cleared the
        // next time BindUIConfig runs.
        btnGift.setBackgroundResource(R.drawable.new_apps);
        btnGift.clearAnimation();
        trackScreen("iconOtherApps");

        if (ConfigHelper.GiftApps != null) {
            UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyLastClickGiftUrl, ConfigHelper.GiftUrl);
            ShowAppsDialog();
        } else {
            UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyLastClickGiftUrl, ConfigHelper.GiftUrl);
            trackScreen("iconOtherApps " + ConfigHelper.GiftUrl);
            String url;
            if (ConfigHelper.GiftUrl.startsWith("http")) {
                url = ConfigHelper.GiftUrl;
            } else {
                url = "market://details?id=" + ConfigHelper.GiftUrl;
            }
            Uri marketUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(marketUri);

            MyStartActivity(intent);


        }
    }

    /**
     * Shows the cached city on the button. A value with a comma shows its second part, so "A,B"
     * shows "B". "A," stays whole because String.split drops trailing empty parts and leaves a
     * single element. With no city a default label is shown, with a different one for the package
     * named by package_mkenya.
     */
    public void RefreshCity() {
        String myCity = localDataHelper.GetData(LocalDataHelper.KeyCacheMyCity);
        if (myCity.equals("") == false) {
            btnCityScores.setText(myCity);
            if (myCity.contains(",") == true) {
                String[] city = myCity.split(",");
                if (city != null && city.length >= 2)
                    btnCityScores.setText(city[1]);
            }
        } else {
            btnCityScores.setText(getString(R.string.default_city));
            if(UtilHelper.GetPackageName().equals(getString(R.string.package_mkenya)))
                btnCityScores.setText(getString(R.string.default_city_kenya));
        }
    }


    /**
     * Builds the Google sign-in options and client and wires both Google buttons. The client is
     * connected in onStart and disconnected in onStop. Sign-in goes through startActivityForResult
     * with RC_SIGN_IN.
     */
    public void InitializeGoogleLogin() {
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope(Scopes.PROFILE))
                .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        btnGoogleLogin.setSize(SignInButton.SIZE_STANDARD);
        btnGoogleLogin.setScopes(gso.getScopeArray());
        btnGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackScreen("buttonGoogleLogin");
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
        btnGoogleLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackScreen("buttonGoogleLogout");

                // After sign-out finishes, the cached Google fields are cleared first, because
                // UpdateGoogleButtons and SetProfileButton decide visibility from them.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            public void onResult(Status status) {
                                ClearGoogleCache();
                                UpdateGoogleButtons();
                                SetProfileButton();
                            }
                        });
            }
        });
        UpdateGoogleButtons(); // Update login buttons
    }

    /**
     * Copies a successful Google account into preferences: name, email, photo URL and id. A null
     * or failed result changes nothing.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            localDataHelper.SetData(LocalDataHelper.KeyCacheGoogleName, acct.getDisplayName());
            localDataHelper.SetData(LocalDataHelper.KeyCacheGoogleEmail, acct.getEmail());
            String photoUrl = "";
            try {
                // Any query is replaced with a size parameter, so photo.jpg?a=1 becomes
                // photo.jpg?sz=120. A missing photo makes the call throw, which is logged, and an
                // empty URL is stored.
                photoUrl = acct.getPhotoUrl().toString();
                photoUrl = photoUrl.split("\\?")[0] + "?sz=120";
            }catch (Exception ex)
            {
                Log.e("photoUrl",ex.toString());
            }
            localDataHelper.SetData(LocalDataHelper.KeyCacheGooglePictureUrl, photoUrl);
            localDataHelper.SetData(LocalDataHelper.KeyCacheGoogleUserId, acct.getId());

            UpdateGoogleButtons();
            // Signed in successfully, show authenticated UI.
        }
    }

    /**
     * The Google login button is hidden when either a Google or a Facebook login exists; the
     * logout button is not changed here.
     */
    public void UpdateGoogleButtons() {
        btnGoogleLogin.setVisibility(UtilHelper.GetIsLoginGoogle() ? View.GONE : View.VISIBLE);

        if (AccessToken.getCurrentAccessToken() != null)
            btnGoogleLogin.setVisibility(View.GONE);

    }

    public void ClearGoogleCache() {
        localDataHelper.SetData(LocalDataHelper.KeyCacheGoogleUserId, "");
        localDataHelper.SetData(LocalDataHelper.KeyCacheGoogleName, "");
        localDataHelper.SetData(LocalDataHelper.KeyCacheGooglePictureUrl, "");
        localDataHelper.SetData(LocalDataHelper.KeyCacheGoogleEmail, "");
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * The guest profile button is shown only when there is neither a Facebook token nor a cached
     * Google id. The click listener is set again on each call, replacing the earlier one.
     */
    public void SetProfileButton() {
        if (AccessToken.getCurrentAccessToken() == null && localDataHelper.GetData(LocalDataHelper.KeyCacheGoogleUserId).equals(""))
            imgBtnProfile.setVisibility(View.VISIBLE);
        else
            imgBtnProfile.setVisibility(View.GONE);

        imgBtnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackScreen("iconProfileEdit");
                ShowProfileDialog();
            }
        });
    }

    /**
     * Asks a guest for a name (required) and an email (optional). On OK it saves both and logs in
     * with IsSetUsername true so the server receives the name. An empty name only shows a warning
     * and leaves the dialog open.
     */
    public void ShowProfileDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_profile);

                dialog.setCanceledOnTouchOutside(true);

                Button btnOk = (Button) dialog.findViewById(R.id.dialogprofile_btnOk);

                EditText txtUsername = (EditText)dialog.findViewById(R.id.dialogprofile_txtUsername);
                EditText txtEmail = (EditText)dialog.findViewById(R.id.dialogprofile_txtEmail);

                txtUsername.setText(localDataHelper.GetData(LocalDataHelper.KeyGuestName));
                txtEmail.setText(localDataHelper.GetData(LocalDataHelper.KeyGuestEmail));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(txtUsername.getText().length() <= 0) {
                            Toast.makeText(MainActivity.this, getString(R.string.str_warning_insert_name), Toast.LENGTH_LONG).show();
                        }
                        else {
                            localDataHelper.SetData(LocalDataHelper.KeyGuestName,txtUsername.getText().toString());
                            localDataHelper.SetData(LocalDataHelper.KeyGuestEmail,txtEmail.getText().toString());
                            IsSocialLogin = false;
                            IsSetUsername = true;
                            webServiceBusiness.UserLogin(IsSocialLogin,IsSetUsername);
                            dialog.hide();
                            dialog.cancel();
                        }
                    }
                });

                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Lets the user pick a language with a spinner that UIHelper fills and handles; OK only closes
     * the dialog.
     */
    public void ShowLanguageDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_language);

                dialog.setCanceledOnTouchOutside(true);

                Button btnOk = (Button) dialog.findViewById(R.id.dialoglanguage_btnOk);

                Spinner spinnerLanguage = (Spinner)dialog.findViewById(R.id.dialoglanguage_spinnerLanguage);
                uiHelper.SetLanguageSpinner(spinnerLanguage);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.hide();
                        dialog.cancel();
                    }
                });

                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });
    }


    public void onSettings(View v) {
        trackScreen("iconSettings");
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * recreate() rebuilds the activity in place on API 11 and later. Older versions finish and
     * restart it with the same intent, with animations turned off.
     */
    @SuppressLint("NewApi")
    public void reload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            recreate();
        } else {
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        }
    }


    /**
     * Category ids start at 1 and end at the number of categories. The arrow at either end is
     * dimmed to half alpha: with 3 categories, id 3 dims next and id 1 dims prev.
     */
    public void RefreshCategory()
    {
        tvCategory.setText(UtilHelper.GetCurrentCategoryName());
        if(UtilHelper.GetCurrentCategoryId()==UtilHelper.GetCategories().length){
            imgBtnNextCategory.setAlpha(0.5f);
        }
        else
        {
            imgBtnNextCategory.setAlpha(1f);
        }
        if(UtilHelper.GetCurrentCategoryId()==1){
            imgBtnPrevCategory.setAlpha(0.5f);
        }
        else
        {
            imgBtnPrevCategory.setAlpha(1f);
        }
    }

    /**
     * The category is changed first, then the label and arrows are refreshed and the scores
     * requested again for the new selection.
     */
    public void OnNextCategory(View v){
        trackScreen("buttonChangeCategory");
        UtilHelper.SetNextCategory();
        RefreshCategory();
        GetOnlineScores();
    }

    public void OnPrevCategory(View v){
        trackScreen("buttonChangeCategory");
        UtilHelper.SetPrevCategory();
        RefreshCategory();
        GetOnlineScores();
    }

    /**
     * Lists the remote GiftApps entries in a dialog. Tapping one opens its Url when that starts
     * with "http", or otherwise the store page for its PackageName. The dialog stays open after a
     * tap.
     */
    public void ShowAppsDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_apps);

        dialog.setCanceledOnTouchOutside(true);

        final ListView lv = (ListView) dialog.findViewById(R.id.dialogapps_lvApps);

        ImageButton imgBtnCancel = (ImageButton) dialog.findViewById(R.id.dialogapps_imgBtnCancel);

        imgBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
                dialog.dismiss();
            }
        });

        AppListAdapter adp = new AppListAdapter(this, ConfigHelper.GiftApps);
        lv.setAdapter(adp);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AppItem appItem = (AppItem) lv.getItemAtPosition(i);

                trackScreen("iconOtherApps " + appItem.Name);
                String url;
                if (appItem.Url != null && appItem.Url.startsWith("http")) {
                    url = appItem.Url;
                } else {
                    url = "market://details?id=" + appItem.PackageName;
                }
                Uri marketUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
                MyStartActivity(intent);
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }
}
