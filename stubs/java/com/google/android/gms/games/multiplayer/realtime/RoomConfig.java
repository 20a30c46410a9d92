// Stand-in for Google Play Games services' RoomConfig
// (com.google.android.gms.games.multiplayer.realtime): how to make or join a room.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public final class RoomConfig {

    final RoomUpdateListener roomUpdateListener;
    RoomStatusUpdateListener roomStatusUpdateListener;
    RealTimeMessageReceivedListener messageReceivedListener;
    Bundle autoMatchCriteria;
    ArrayList<String> invitees = new ArrayList<String>();
    String invitationId;

    private RoomConfig(RoomUpdateListener roomUpdateListener) {
        this.roomUpdateListener = roomUpdateListener;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /**
     * Auto-matching with other players that ask for the same numbers of opponents.
     */
    public static Bundle createAutoMatchCriteria(int minOpponents, int maxOpponents) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minOpponents);
        criteria.putInt("max_automatch_players", maxOpponents);
        return criteria;
    }

    public static final class Builder {

        private final RoomConfig config;

        private Builder(RoomUpdateListener listener) {
            config = new RoomConfig(listener);
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            config.roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            config.messageReceivedListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            config.autoMatchCriteria = criteria;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            config.invitees.addAll(playerIds);
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            config.invitationId = invitationId;
            return this;
        }

        /**
         * Returns the builder's own config each time, so setters called after build still change
         * it; the library's build makes a new RoomConfig.
         */
        public RoomConfig build() {
            return config;
        }
    }
}
