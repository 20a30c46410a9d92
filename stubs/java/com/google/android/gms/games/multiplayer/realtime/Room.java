// Stand-in for Google Play Games services' Room (com.google.android.gms.games.multiplayer.realtime):
// a real-time room and its participants. Each joined client is a participant of its own id.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Room {

    final String roomId;
    /** Participants that are still in the room: client -> participant id. */
    final Map<GoogleApiClient, String> participants = new LinkedHashMap<GoogleApiClient, String>();
    final Map<GoogleApiClient, RoomConfig> configs = new LinkedHashMap<GoogleApiClient, RoomConfig>();
    /** How many participants the room waits for. */
    final int size;
    /** The auto-match criteria of a random room, else null. */
    final String autoMatch;
    final String invitationId;
    boolean connected;

    Room(String roomId, int size, String autoMatch, String invitationId) {
        this.roomId = roomId;
        this.size = size;
        this.autoMatch = autoMatch;
        this.invitationId = invitationId;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<String> getParticipantIds() {
        return new ArrayList<String>(participants.values());
    }

    /**
     * The participant id of the given player in this room, or null.
     */
    public String getParticipantId(String playerId) {
        // This stub matches playerId against each client's getDeviceId(), while Play Games looks
        // up the player's id.
        for (Map.Entry<GoogleApiClient, String> participant : participants.entrySet())
            if (playerId != null && playerId.equals(participant.getKey().getDeviceId()))
                return participant.getValue();
        return null;
    }
}
