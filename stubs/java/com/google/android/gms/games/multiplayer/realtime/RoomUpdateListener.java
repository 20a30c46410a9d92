// Stand-in for Google Play Games services' RoomUpdateListener
// (com.google.android.gms.games.multiplayer.realtime): called on the main thread.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Only onRoomConnected exists here. Play Games' interface also has onRoomCreated, onJoinedRoom and
 * onLeftRoom.
 */
public interface RoomUpdateListener {

    /**
     * Every participant has joined; the room can carry messages.
     */
    void onRoomConnected(int statusCode, Room room);
}
