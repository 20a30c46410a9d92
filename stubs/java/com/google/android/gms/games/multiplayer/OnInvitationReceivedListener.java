// Stand-in for Google Play Games services' OnInvitationReceivedListener
// (com.google.android.gms.games.multiplayer).
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {

    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
