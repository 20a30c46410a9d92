/*
 * Runs the duel menu screen. It keeps a Google Play Games client connected so that duel
 * invitations can be heard and picked from the invitation inbox. It starts GameActivity in random,
 * invite or accept-invite mode. On create and on each post-resume it redraws the cached duel
 * totals. When the device is online and the user is logged in, it also posts a duel score and
 * caches the reply as JSON for RefreshScores to show. Other handlers open the ranking lists,
 * settings, store and rating page, toggle the stored SOUND flag, and log taps through trackScreen.
 */
package az.ustad.french;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import az.ustad.french.Service.AnimationHelper;
import az.ustad.french.Service.AppController;
import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.BaseActivity;
import az.ustad.french.Util.ConfigHelper;
import az.ustad.french.webmodel.PwmReqAddDuelScore;
import az.ustad.french.webmodel.PwmRespAddDuelScore;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

import java.math.BigInteger;

public class DuelMainActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnInvitationReceivedListener  {

    private static final String TAG = "DuelMainActivity";
    Button btnSound;
    Button btnStore;
    Button btnGift;
    Button btnSettings;
    TextView tvBest;
    TextView tvTotal;
    /**
     * Shared Games client. It is built in onCreate, reconnected in onResume and
     * onConnectionSuspended, and disconnected in onDestroy; the invitation listener is registered
     * on it in onConnected.
     */
    public GoogleApiClient mGoogleApiClient;
/**
 * Target of the pulsing animation that signals a pending invitation.
 */
Button btnInviteBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duel_main);
        GetUI();

        // Create the Google Api Client with access to Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        // Connecting is asynchronous; the invitation listener is only registered once onConnected
        // fires.
        mGoogleApiClient.connect();

        btnInviteBox=(Button)findViewById(R.id.duelmain_btnInviteBox);

        // Bekleyen tüm oyun sonuçlarını rekordan gönderelim.
        try {
            // The zero and false arguments carry no game result. The call refreshes the totals
            // and, if needed, posts the pending score; failures are only logged, so the screen
            // still opens.
            GetDuelScore(0, false, 0, 0);
        } catch (Exception ex) {
            Log.e("GetDuelScore error", ex.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before disconnect because the call needs the client it was
        // registered on.
        Games.Invitations.unregisterInvitationListener(mGoogleApiClient);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        mGoogleApiClient.connect();
    }

    public void RandomDuello(View view){
        trackScreen("buttonNewDuel");
        ShowDuello(view, "Random","");
    }

    public void Invite(View view){
        trackScreen("buttonInvite");
        ShowDuello(view, "Invite","");
    }

    public void InviteBox(View view){
        // If the client is not connected, connect() only starts an async connection, so the inbox
        // launch that follows may still throw. That case ends in the internet-warning toast.
        trackScreen("buttonInvitation");
        if (mGoogleApiClient.isConnected()) {
            // yes, so just launch the invitation inbox screen
            Intent intent = Games.Invitations.getInvitationInboxIntent(mGoogleApiClient);
            startActivityForResult(intent, RC_INVITATION_INBOX);
        } else {
            mGoogleApiClient.connect();
            try {
                // try to launch the invitation inbox screen anyway
                Intent intent = Games.Invitations.getInvitationInboxIntent(mGoogleApiClient);
                startActivityForResult(intent, RC_INVITATION_INBOX);
            } catch (Exception ex) {
                Toast.makeText(this, getString(R.string.str_internetwarning), Toast.LENGTH_LONG).show();
                Log.e("InviteBox Exception", ex.toString());
            }
        }
    }

    /**
     * Passes IsDuello, DuelloType and InviteId to GameActivity. DuelloType is "Random", "Invite"
     * or "AcceptInvite" in this class, and InviteId is empty except for an accepted invitation.
     */
    public void ShowDuello(View view, String duelloType, String invitationId){
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsDuello", true);
        bundle.putString("DuelloType", duelloType);
        bundle.putString("InviteId",invitationId);
        Intent gameScreen = new Intent(this,GameActivity.class);
        gameScreen.putExtras(bundle);
        AnimationHelper.StartBasicAlphaAnimation(view, 0.2f, 1.0f, 500, 100);
        startActivity(gameScreen);
    }

    public void BestList(View view) {
        trackScreen("buttonTopListRating");
        // The global list only needs a network check, while FriendList below also requires a login
        // through LoginAndNetworkControl.
        if (!UtilHelper.isConnected()) {
            Toast.makeText(this, getString(R.string.str_internetwarning), Toast.LENGTH_LONG).show();
        } else {
            Intent scores = new Intent(this, FacebookScoresActivity.class);
            scores.putExtra("ListType", "Rich");
            scores.putExtra("FilterType", "All");
            scores.putExtra("IsDuel", true);

            AnimationHelper.StartBasicAlphaAnimation(view, 0.2f, 1.0f, 500, 100);
            startActivity(scores);
        }
    }
    public void FriendList(View view){
        trackScreen("buttonFriendsRating");
        if (LoginAndNetworkControl("ShowFriendList", true)) {
            Intent friends = new Intent(this, FacebookScoresActivity.class);
            friends.putExtra("ListType", "Rich");
            friends.putExtra("FilterType", "Friend");
            friends.putExtra("IsDuel", true);
            AnimationHelper.StartBasicAlphaAnimation(view, 0.2f, 1.0f, 500, 100);
            startActivity(friends);
        }
    }

    /**
     * Returns false with a toast when offline. It also returns false when there is no Facebook
     * token and either Google login is unset or onlyFacebook is true. For example, with a Google
     * login, no Facebook token and onlyFacebook true, the result is false; the same case with
     * onlyFacebook false gives true. fromFunctionName is not used.
     */
    public Boolean LoginAndNetworkControl(String fromFunctionName, boolean onlyFacebook) {
        Boolean result = true;
        if (!UtilHelper.isConnected()) {
            Toast.makeText(this, getString(R.string.str_internetwarning), Toast.LENGTH_LONG).show();
            result = false;
        } else if (AccessToken.getCurrentAccessToken() == null && (!UtilHelper.GetIsLoginGoogle() || onlyFacebook)) {
            Toast.makeText(this, getString(R.string.str_facebook_login_warning), Toast.LENGTH_LONG).show();
            result = false;
        }

        return result;
    }

    public void trackScreen(String buttonName) {
        String category = "screenDuel";
        // For example, Invite logs category "screenDuel" with action "sDuel_buttonInvite" and an
        // empty label.
        String action = "sDuel_" + buttonName;
        String label = "";
        AppController.getInstance().trackEvent(category, action, label);
    }

    /**
     * Request code that lets onActivityResult pick out the inbox result; other codes fall through
     * the switch untouched.
     */
    static final int RC_INVITATION_INBOX = 10001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case RC_INVITATION_INBOX:
                handleInvitationInboxResult(resultCode, intent);
                break;
        }
    }

    // Handle the result of the invitation inbox UI, where the player can pick an invitation
// to accept. We react by accepting the selected invitation, if any.
    private void handleInvitationInboxResult(int response, Intent data) {
        // A cancelled inbox, or any result other than RESULT_OK, only logs a warning and starts no
        // game.
        if (response != Activity.RESULT_OK) {
            Log.w(TAG, "*** invitation inbox UI cancelled, " + response);
            return;
        }

        Log.d(TAG, "Invitation inbox UI succeeded.");
        Invitation inv = data.getExtras().getParcelable("invitation");

        // accept invitation
        acceptInviteToRoom(inv.getInvitationId());
    }

    // Accept the given invitation.
    void acceptInviteToRoom(String invId) {
        // accept the invitation
        Log.d(TAG, "Accepting invitation: " + invId);
        // The null view is passed on to ShowDuello's animation call, since no button was tapped.
        ShowDuello(null, "AcceptInvite", invId);
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        // Runs on every successful connect, including reconnects from onResume, so invitations are
        // listened for whenever the client is up.
        Games.Invitations.registerInvitationListener(mGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {

        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onInvitationReceived(Invitation invitation) {
        // Pulses the invite button from full to 0.3 alpha in an endless loop until
        // onInvitationRemoved clears it.
        AnimationHelper.StartBasicAlphaAnimationInfinite(btnInviteBox,1.0f,0.3f,200,0);
    }

    @Override
    public void onInvitationRemoved(String invitationId) {
        btnInviteBox.clearAnimation();
    }

    public void Sound(View view){
        trackScreen("iconSound");
        Button btn=(Button)view;
        // The stored flag is "1" for on and "0" for off; any value other than "1" is treated as
        // off and switched to on.
        if(UtilHelper.localDataHelper.GetData("SOUND").equals("1")){
            UtilHelper.localDataHelper.SetData("SOUND", "0");
            btn.setBackgroundResource(R.drawable.new_soundoff);
        }
        else{
            UtilHelper.localDataHelper.SetData("SOUND", "1");
            btn.setBackgroundResource(R.drawable.new_soundon);
        }
    }

    public void Rate(View view){
        trackScreen("dialogRate_Rate");
        UtilHelper.SetPassiveCounterRateBox("ratebox");
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        String appPackageName = getApplicationContext().getPackageName();
        // Tries the market: scheme first. If no app handles it, the same page opens as a web URL;
        // a second failure is silently ignored.
        rateIntent.setData(Uri.parse("market://details?id=" + appPackageName));
        if (!MyStartActivity(rateIntent)) {
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            if (!MyStartActivity(rateIntent)){}
        }
    }

    /**
     * Turns a missing handler activity into a false return instead of an exception.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void onSettings(View view){
        Intent settings=new Intent(this,SettingsActivity.class);
        startActivity(settings);
    }

    public void onStore(View view){
        trackScreen("iconStore");
        Intent store=new Intent(this,StoreActivity.class);
        startActivity(store);
    }

    public void GetUI(){
        btnSound=(Button)findViewById(R.id.btnSound);
        btnGift=(Button)findViewById(R.id.btnGift);
        btnStore=(Button)findViewById(R.id.main_btnStore);
        // This INVISIBLE setting is always overridden a few lines below by the in-app billing
        // flag.
        btnStore.setVisibility(View.INVISIBLE);
        btnSettings=(Button)findViewById(R.id.btnSettings);
        btnSettings.setVisibility(UtilHelper.settings.IsVisibleSettingsButton ? View.VISIBLE : View.GONE);
        tvBest = (TextView) findViewById(R.id.tvBest);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvBest.setVisibility(View.INVISIBLE);
        tvTotal.setVisibility(View.INVISIBLE);
        // With billing disabled the store button is GONE and takes no space.
        if (!ConfigHelper.IsEnableInappBilling) {
            btnStore.setVisibility(View.GONE);
        } else {
            btnStore.setVisibility(View.VISIBLE);
        }
        String sound =UtilHelper.localDataHelper.GetData("SOUND");
        // An empty value means first run, so sound defaults to on and the layout's default icon
        // stays. Only "0" swaps in the sound-off icon.
        if(sound.equals("")) UtilHelper.localDataHelper.SetData("SOUND","1");
        else if(sound.equals("0"))btnSound.setBackgroundResource(R.drawable.new_soundoff);
    }

    /**
     * Returns early without posting when EqualsData matches the last-game and last-posted-game
     * keys, when offline, or when the login flag is "0". It always refreshes from the cache first,
     * so the totals show even when nothing is sent.
     */
    public void GetDuelScore(final Integer gamePoint, final Boolean isWin, final int oponnetId, final int duelGameId) {
        // The cached totals are shown first; a new response shows them again.
        RefreshScores();
        // Daha önce gönderildimi?
        if (localDataHelper.EqualsData(LocalDataHelper.KeyLastGameGUID, LocalDataHelper.KeyLastPostGameGUID)) return;

        // Üye girişi ve internet kontrolü yapalım.
        if (!UtilHelper.isConnected()) return;
        // Only an explicit "0" stops the post; any other stored value lets it continue.
        if (localDataHelper.GetData(LocalDataHelper.KeyIsUserLogin).equals("0")) return;

        // Herşey tamam gönderim işlemlerine devam edelim.
        try {
            PwmReqAddDuelScore req = new PwmReqAddDuelScore();
            req.setUserId(UtilHelper.GetUserId());
            req.setAppId(UtilHelper.GetWebServiceAppId());
            req.setPoints(gamePoint);
            req.setAppVersion(UtilHelper.GetPackageVersionCode());
            req.setIsWinner(isWin);
            req.setOpponentId(oponnetId);
            req.setDuelGameId(duelGameId);

            WebServiceClientVolley client = new WebServiceClientVolley();
            // Any response at all counts as success. It is cached under KeyCacheUserDuelScore and
            // redrawn right away. A network error or a thrown exception is swallowed, leaving the
            // old cache on screen.
            client.addDuelScore(req, new Response.Listener<PwmRespAddDuelScore>() {
                @Override
                public void onResponse(PwmRespAddDuelScore response) {
                    // Response gelmesi yeterli işlem başarılı.
                    UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheUserDuelScore, UtilHelper.gson.toJson(response));
                    RefreshScores();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        } catch (Exception ignore) {
        }
    }

    public void RefreshScores() {
        String lastPrizeString = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheUserDuelScore);
        // An empty cache parses to null, so both labels stay hidden until a first response is
        // stored.
        PwmRespAddDuelScore lastPrize = UtilHelper.gson.fromJson(lastPrizeString, PwmRespAddDuelScore.class);
        if (lastPrize == null || lastPrize.getTotalScore() == null || lastPrize.getTotalWinCounter() == null) {
            tvBest.setVisibility(View.INVISIBLE);
            tvTotal.setVisibility(View.INVISIBLE);
        } else {
            BigInteger totalPrize = lastPrize.getTotalScore();
            int totalWinCounter = lastPrize.getTotalWinCounter();
            if (tvTotal != null)
                tvTotal.setText(UtilHelper.convertNumbersToLocale(String.format(getString(R.string.str_total_award), UtilHelper.ToMoney(totalPrize).replace(',', ' '))));

            if (tvBest != null)
                tvBest.setText(UtilHelper.convertNumbersToLocale(String.format(getString(R.string.str_duello_win_counter), UtilHelper.ToMoney(totalWinCounter)).replace(',', ' ')));


            tvBest.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        try {
            // Runs after each resume, including the first start, so a score cached while
            // GameActivity was in front is posted on return.
            GetDuelScore(0, false, 0, 0);
        } catch (Exception ex) {
            Log.e("GetDuelScore error", ex.toString());
        }
    }
}
