// Stand-in for Google Play Games services' RoomStatusUpdateListener
// (com.google.android.gms.games.multiplayer.realtime): called on the main thread.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Only two callbacks exist here. Play Games' interface also has onPeerJoined, onConnectedToRoom
 * and others.
 */
public interface RoomStatusUpdateListener {

    /**
     * Participants left the room (RealTimeMultiplayer.leave).
     */
    void onPeerLeft(Room room, List<String> participantIds);

    /**
     * Participants dropped out: their client disconnected.
     */
    void onPeersDisconnected(Room room, List<String> participantIds);
}
