// Stand-in for Google Play Games services' Invitations (com.google.android.gms.games.multiplayer).
// The invitation inbox is the host's screen: the intent of getInvitationInboxIntent has the action
// "com.google.android.gms.games.SHOW_INVITATIONS", which nothing here resolves. A test returns the
// inbox's result as the host would: RESULT_OK with the picked Invitation as the Parcelable extra
// "invitation" (DuelMainActivity reads that name), or RESULT_CANCELED.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Invitations {

    /**
     * Throws IllegalStateException while the client is not connected.
     */
    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        if (!client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
    }

    /**
     * No other player sends invitations through this stand-in, so the listener is never called.
     */
    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
    }
}
