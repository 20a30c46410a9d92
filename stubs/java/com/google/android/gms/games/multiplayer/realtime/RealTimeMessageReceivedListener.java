// Stand-in for Google Play Games services' RealTimeMessageReceivedListener
// (com.google.android.gms.games.multiplayer.realtime): called on the main thread.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {

    void onRealTimeMessageReceived(RealTimeMessage message);
}
