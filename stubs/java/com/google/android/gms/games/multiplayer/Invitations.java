// Stand-in for Google Play Games services' Invitations (com.google.android.gms.games.multiplayer).
// An invitation made by RealTimeMultiplayer.create goes to the invitee player's registered
// listeners (on the main thread) and waits in that player's inbox until it is accepted.
// The invitation inbox is the host's screen: the intent of getInvitationInboxIntent has the action
// "com.google.android.gms.games.SHOW_INVITATIONS" and the player's waiting invitations as the
// Parcelable ArrayList extra "invitations"; nothing here resolves it. A test returns the inbox's
// result as the host would: RESULT_OK with the picked Invitation as the Parcelable extra
// "invitation" (DuelMainActivity reads that name), or RESULT_CANCELED.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Invitations {

    private final Map<GoogleApiClient, OnInvitationReceivedListener> listeners = new LinkedHashMap<GoogleApiClient, OnInvitationReceivedListener>();
    private final Map<Invitation, String> waiting = new LinkedHashMap<Invitation, String>();

    /**
     * Throws IllegalStateException while the client is not connected.
     */
    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        if (!client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        ArrayList<Invitation> inbox = new ArrayList<Invitation>();
        for (Map.Entry<Invitation, String> invitation : waiting.entrySet())
            if (invitation.getValue().equals(Games.Players.getCurrentPlayerId(client)))
                inbox.add(invitation.getKey());
        return new Intent("com.google.android.gms.games.SHOW_INVITATIONS").putParcelableArrayListExtra("invitations", inbox);
    }

    /**
     * One listener per client; a later call replaces it.
     */
    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        listeners.put(client, listener);
    }

    public void unregisterInvitationListener(GoogleApiClient client) {
        listeners.remove(client);
    }

    /**
     * Stand-in only: sends an invitation to a player.
     */
    public void send(final Invitation invitation, String playerId) {
        waiting.put(invitation, playerId);
        for (final Map.Entry<GoogleApiClient, OnInvitationReceivedListener> listener : listeners.entrySet())
            if (playerId.equals(Games.Players.getCurrentPlayerId(listener.getKey())))
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getValue().onInvitationReceived(invitation);
                    }
                });
    }

    /**
     * Stand-in only: takes an accepted invitation out of the inbox.
     */
    public void accepted(String invitationId) {
        waiting.keySet().removeIf(invitation -> invitation.getInvitationId().equals(invitationId));
    }

    public void reset() {
        listeners.clear();
        waiting.clear();
    }
}
