// Stand-in for Google Play Games services' RealTimeMultiplayer
// (com.google.android.gms.games.multiplayer.realtime): real-time rooms between the clients of this
// process, in memory. A random room matches two clients of different players (devices) that ask
// for the same criteria; an invitation room waits for its invitees to join. A client takes part in
// one room at a time. Everything reaches the listeners later, on the main thread, in order.
// The select-players screen is the host's: the intent of getSelectOpponentsIntent has the action
// "com.google.android.gms.games.SELECT_OPPONENTS"; its result carries the picked player ids as the
// ArrayList extra Games.EXTRA_PLAYER_IDS.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RealTimeMultiplayer {

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    private final List<Room> rooms = new ArrayList<Room>();
    private int lastId = 0;

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        return new Intent("com.google.android.gms.games.SELECT_OPPONENTS").putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
    }

    /**
     * With auto-match criteria: joins a waiting random room of the same criteria, else opens one.
     * Otherwise: opens a room for the invitees and sends each an invitation.
     */
    public void create(GoogleApiClient client, RoomConfig config) {
        drop(client);
        Room room = null;
        if (config.autoMatchCriteria != null) {
            int opponents = config.autoMatchCriteria.getInt("max_automatch_players");
            String criteria = config.autoMatchCriteria.getInt("min_automatch_players") + ".." + opponents;
            for (Room waiting : rooms)
                if (room == null && !waiting.connected && criteria.equals(waiting.autoMatch) && waiting.getParticipantId(client.getDeviceId()) == null)
                    room = waiting;
            if (room == null)
                rooms.add(room = new Room("room" + ++lastId, 1 + opponents, criteria, null));
        } else {
            rooms.add(room = new Room("room" + ++lastId, 1 + config.invitees.size(), null, "invitation" + ++lastId));
            for (String playerId : config.invitees)
                Games.Invitations.send(new Invitation(room.invitationId), playerId);
        }
        enter(room, client, config);
    }

    /**
     * Joins the room of the config's invitation. When that room is gone, the joiner hears that the
     * others dropped out.
     */
    public void join(GoogleApiClient client, final RoomConfig config) {
        drop(client);
        Games.Invitations.accepted(config.invitationId);
        for (Room room : rooms) {
            if (!room.connected && room.invitationId != null && room.invitationId.equals(config.invitationId)) {
                enter(room, client, config);
                return;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                config.roomStatusUpdateListener.onPeersDisconnected(null, new ArrayList<String>());
            }
        });
    }

    /**
     * The others hear onPeerLeft.
     */
    public void leave(GoogleApiClient client, String roomId) {
        // Only the other participants are told. Play Games also calls the leaver's
        // RoomUpdateListener.onLeftRoom.
        for (Room room : new ArrayList<Room>(rooms))
            if (room.roomId.equals(roomId) && room.participants.containsKey(client))
                remove(room, client, true);
    }

    /**
     * Returns the message's token. The recipient gets the message, then the sender's callback (if
     * any) the status: failed when the recipient is not in the room.
     */
    public int sendReliableMessage(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] messageData, String roomId, final String recipientParticipantId) {
        final int token = ++lastId;
        RoomConfig recipient = null;
        for (Room room : rooms)
            if (room.roomId.equals(roomId) && room.participants.containsKey(client))
                for (Map.Entry<GoogleApiClient, String> participant : room.participants.entrySet())
                    if (participant.getValue().equals(recipientParticipantId))
                        recipient = room.configs.get(participant.getKey());
        final RoomConfig to = recipient;
        // Messages of any length are carried here, while Play Games refuses reliable messages
        // longer than Multiplayer.MAX_RELIABLE_MESSAGE_LEN.
        final RealTimeMessage message = new RealTimeMessage(messageData.clone());
        post(new Runnable() {
            @Override
            public void run() {
                if (to != null)
                    to.messageReceivedListener.onRealTimeMessageReceived(message);
                if (callback != null)
                    callback.onRealTimeMessageSent(to != null ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_REAL_TIME_MESSAGE_SEND_FAILED, token, recipientParticipantId);
            }
        });
        return token;
    }

    /**
     * Stand-in only: the client drops out of its room (GoogleApiClient.disconnect); the others hear
     * onPeersDisconnected.
     */
    public void drop(GoogleApiClient client) {
        for (Room room : new ArrayList<Room>(rooms))
            if (room.participants.containsKey(client))
                remove(room, client, false);
    }

    public void reset() {
        rooms.clear();
        lastId = 0;
    }

    private void enter(final Room room, GoogleApiClient client, RoomConfig config) {
        room.participants.put(client, "p" + ++lastId);
        room.configs.put(client, config);
        // Only onRoomConnected is sent, and only once the room is full. Play Games first calls
        // onRoomCreated or onJoinedRoom.
        if (room.participants.size() == room.size) {
            room.connected = true;
            for (final RoomConfig participant : room.configs.values())
                post(new Runnable() {
                    @Override
                    public void run() {
                        participant.roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
                    }
                });
        }
    }

    private void remove(final Room room, GoogleApiClient client, final boolean left) {
        final List<String> gone = Collections.singletonList(room.participants.remove(client));
        room.configs.remove(client);
        if (room.participants.isEmpty())
            rooms.remove(room);
        for (final RoomConfig other : room.configs.values())
            post(new Runnable() {
                @Override
                public void run() {
                    if (left)
                        other.roomStatusUpdateListener.onPeerLeft(room, gone);
                    else
                        other.roomStatusUpdateListener.onPeersDisconnected(room, gone);
                }
            });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
