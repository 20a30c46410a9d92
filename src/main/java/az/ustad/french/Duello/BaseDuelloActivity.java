/*
 * Runs a two-player real-time duel over Play Games and turns the traffic into Otto events on
 * eventBus. Start records the question ids, duel type and local player's info, then connects the
 * GoogleApiClient; onConnected creates, joins or invites into a room by type, and onRoomConnected
 * picks the organizer, whose StartedDuelloEvent begins the duel on both devices. Send and
 * onRealTimeMessageReceived encode and decode each event as a class-index byte plus JSON, so both
 * sides must share the same MESSAGES order. A peer leaving or disconnecting and a suspended
 * connection all post LeftEvent, and SendUserInfo fetches server totals before sending.
 */
package az.ustad.french.Duello;

import android.content.Intent;
import android.os.Bundle;

import az.ustad.french.Duello.Event.AnsweredEvent;
import az.ustad.french.Duello.Event.CorrectEvent;
import az.ustad.french.Duello.Event.IncorrectEvent;
import az.ustad.french.Duello.Event.LeftEvent;
import az.ustad.french.Duello.Event.StartedDuelloEvent;
import az.ustad.french.Duello.Event.TimeoutEvent;
import az.ustad.french.Duello.Event.UsedJokerEvent;
import az.ustad.french.Duello.Event.UserInfoDeliveredEvent;
import az.ustad.french.Duello.Event.UserInfoEvent;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.BaseActivity;
import az.ustad.french.webmodel.PwmReqAddDuelScore;
import az.ustad.french.webmodel.PwmRespAddDuelScore;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.squareup.otto.Bus;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Base of GameActivity for duels: the room, the messages between the two players and the events
 * posted on eventBus.
 */
public class BaseDuelloActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        RoomUpdateListener, RoomStatusUpdateListener, RealTimeMessageReceivedListener {

    /**
     * Request code that lets onActivityResult tell the select-players result apart from other
     * results reaching this activity.
     */
    static final int RC_SELECT_PLAYERS = 10000;
    /**
     * A message is one byte, the index of its event's class here, then the event as JSON.
     */
    static final List<Class<?>> MESSAGES = Arrays.<Class<?>>asList(StartedDuelloEvent.class, UserInfoEvent.class,
            AnsweredEvent.class, CorrectEvent.class, IncorrectEvent.class, TimeoutEvent.class, UsedJokerEvent.class);

    /**
     * Registered in onCreate and unregistered in onDestroy; subscribers on this activity receive
     * both local events and the opponent's decoded ones.
     */
    public Bus eventBus = new Bus();
    /**
     * Built once in Start and reused by later duels; its connection triggers onConnected.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Set by onRoomConnected and cleared by leaveRoom; while null, Send drops every message.
     */
    Room mRoom;
    /**
     * Both ids are filled in onRoomConnected and nulled by leaveRoom, so IsOrganizer is false
     * between rooms.
     */
    String MyParticipantId;
    String OpponentParticipantId;
    List<String> QuestionIds;
    String DuelloType;
    /**
     * The player of this duel as at Start: the info sent to the opponent.
     */
    UserInfoEvent MyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        // Disconnecting drops out of the room; the opponent hears it.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Leaves the last room, then joins a new one by duelloType: "Random" auto-matches one opponent,
     * "Invite" invites the one picked on the select-players screen, "AcceptInvite" joins the
     * invitation of the intent's InviteId.
     */
    public void Start(List<String> questionIds, String duelloType, int userId) {
        // Leaving first clears the previous room and participant ids, so a restarted duel cannot
        // send to or compare against the old opponent.
        leaveRoom();
        QuestionIds = questionIds;
        DuelloType = duelloType;
        MyInfo = new UserInfoEvent();
        MyInfo.UserId = userId;
        MyInfo.Username = UtilHelper.GetUsername();
        MyInfo.ImageUrl = UtilHelper.GetPictureUrl();
        MyInfo.Location = UtilHelper.GetUserCity();
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .build();
        }
        // An already connected client fires no new onConnected callback, so it is called directly;
        // otherwise connect leads to it.
        if (mGoogleApiClient.isConnected())
            onConnected(null);
        else
            mGoogleApiClient.connect();
    }

    private RoomConfig.Builder RoomConfigBuilder() {
        return RoomConfig.builder(this).setRoomStatusUpdateListener(this).setMessageReceivedListener(this);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Min and max of 1 keep the room at exactly two players; any type other than Invite or
        // AcceptInvite, null included, falls through to auto-match.
        if ("Invite".equals(DuelloType)) {
            startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(mGoogleApiClient, 1, 1), RC_SELECT_PLAYERS);
        } else if ("AcceptInvite".equals(DuelloType)) {
            Games.RealTimeMultiplayer.join(mGoogleApiClient, RoomConfigBuilder().setInvitationIdToAccept(getIntent().getStringExtra("InviteId")).build());
        } else {
            Games.RealTimeMultiplayer.create(mGoogleApiClient, RoomConfigBuilder().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1)).build());
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection gives subscribers the same LeftEvent as an opponent who leaves.
        eventBus.post(new LeftEvent());
    }

    /**
     * The select-players screen's result: invites the picked player; without one the duel is off.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_SELECT_PLAYERS)
            return;
        if (resultCode != RESULT_OK) {
            // Cancelling or failing the picker closes the activity, as there is no one to invite.
            finish();
            return;
        }
        // The ids picked on the select screen become the invitees; the room then connects through
        // onRoomConnected like the other paths.
        Games.RealTimeMultiplayer.create(mGoogleApiClient, RoomConfigBuilder().addPlayersToInvite(data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS)).build());
    }

    /**
     * Both players are in: the organizer sends its question ids, which start the duel on both sides.
     */
    @Override
    public void onRoomConnected(int statusCode, Room room) {
        mRoom = room;
        MyParticipantId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));
        // The opponent is the one participant id that differs from mine, since the room holds two.
        for (String participantId : room.getParticipantIds()) {
            if (!participantId.equals(MyParticipantId))
                OpponentParticipantId = participantId;
        }
        if (IsOrganizer()) {
            StartedDuelloEvent event = new StartedDuelloEvent();
            event.QuestionIds = QuestionIds;
            // The organizer also posts the event locally, because its own Send does not come back
            // to it; the other side gets it through onRealTimeMessageReceived.
            Send(event, null);
            eventBus.post(event);
        }
    }

    @Override
    public void onPeerLeft(Room room, List<String> participantIds) {
        eventBus.post(new LeftEvent());
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> participantIds) {
        // A disconnected peer posts the same LeftEvent as a peer that left, so subscribers handle
        // both alike.
        eventBus.post(new LeftEvent());
    }

    /**
     * Posts the opponent's event; the organizer answers the opponent's user info with its own.
     */
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        byte[] data = message.getMessageData();
        // The first byte indexes MESSAGES to pick the class Gson builds, and the rest is the UTF-8
        // JSON; for example, byte 2 then {"QuestionIndex":3} yields an AnsweredEvent with
        // QuestionIndex 3.
        Object event = UtilHelper.gson.fromJson(new String(data, 1, data.length - 1, StandardCharsets.UTF_8), MESSAGES.get(data[0]));
        eventBus.post(event);
        // Only the organizer replies, so the exchange of user info does not bounce back and forth.
        if (event instanceof UserInfoEvent && IsOrganizer())
            SendUserInfo();
    }

    private void Send(Object event, RealTimeMultiplayer.ReliableMessageSentCallback callback) {
        // Before a room connects, or after leaveRoom, the message is dropped with no callback.
        if (mRoom == null)
            return;
        byte[] json = UtilHelper.gson.toJson(event).getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[json.length + 1];
        // The index is the event's position in MESSAGES, e.g. 6 for UsedJokerEvent, written as one
        // byte ahead of the JSON.
        data[0] = (byte) MESSAGES.indexOf(event.getClass());
        System.arraycopy(json, 0, data, 1, json.length);
        // Reliable messages go only to the opponent; a null callback means no delivery notice.
        Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, callback, data, mRoom.getRoomId(), OpponentParticipantId);
    }

    /**
     * The player with the lower participant id organizes.
     */
    public boolean IsOrganizer() {
        // Compares the two participant ids as strings, so the two sides reach opposite answers;
        // with either id missing both sides answer false.
        return MyParticipantId != null && OpponentParticipantId != null && MyParticipantId.compareTo(OpponentParticipantId) < 0;
    }

    public void SendAnswered(int questionIndex) {
        AnsweredEvent event = new AnsweredEvent();
        event.QuestionIndex = questionIndex;
        Send(event, null);
    }

    public void SendCorrect(int questionIndex) {
        CorrectEvent event = new CorrectEvent();
        event.QuestionIndex = questionIndex;
        Send(event, null);
    }

    public void SendIncorrect(int questionIndex) {
        IncorrectEvent event = new IncorrectEvent();
        event.QuestionIndex = questionIndex;
        Send(event, null);
    }

    public void SendTimeout(int questionIndex) {
        TimeoutEvent event = new TimeoutEvent();
        event.QuestionIndex = questionIndex;
        Send(event, null);
    }

    public void SendUsedJoker(String joker) {
        UsedJokerEvent event = new UsedJokerEvent();
        event.Joker = joker;
        Send(event, null);
    }

    /**
     * Sends my info with my duel totals; UserInfoDeliveredEvent once the opponent has it.
     */
    public void SendUserInfo() {
        // The totals come from the server first, so MyInfo carries TotalScore and TotalWinCounter
        // when sent; on a server error they are those of an empty response.
        GetUserDuelStats(MyInfo.UserId, new Response.Listener<PwmRespAddDuelScore>() {
            @Override
            public void onResponse(PwmRespAddDuelScore stats) {
                MyInfo.TotalScore = stats.getTotalScore();
                MyInfo.TotalWinCounter = stats.getTotalWinCounter();
                Send(MyInfo, new RealTimeMultiplayer.ReliableMessageSentCallback() {
                    @Override
                    public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
                        // UserInfoDeliveredEvent is posted only on a confirmed delivery; other
                        // status codes post nothing.
                        if (statusCode == GamesStatusCodes.STATUS_OK)
                            eventBus.post(new UserInfoDeliveredEvent());
                    }
                });
            }
        });
    }

    public void leaveRoom() {
        if (mRoom != null)
            Games.RealTimeMultiplayer.leave(mGoogleApiClient, mRoom.getRoomId());
        mRoom = null;
        MyParticipantId = null;
        OpponentParticipantId = null;
    }

    /**
     * Asks the score server for the user's duel totals (a duel score with no points). Without an
     * answer the listener gets empty totals, so the duel can still start.
     */
    public void GetUserDuelStats(int userId, final Response.Listener<PwmRespAddDuelScore> listener) {
        PwmReqAddDuelScore req = new PwmReqAddDuelScore();
        req.setUserId(userId);
        req.setAppId(UtilHelper.GetWebServiceAppId());
        req.setAppVersion(UtilHelper.GetPackageVersionCode());
        new WebServiceClientVolley().addDuelScore(req, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResponse(new PwmRespAddDuelScore());
            }
        });
    }
}
