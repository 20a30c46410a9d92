// Stand-in for Google Play Games services' Games (com.google.android.gms.games): what
// DuelMainActivity and BaseDuelloActivity use. Everything runs in memory in this process.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {

    public static final Api<Void> API = new Api<Void>();
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Invitations Invitations = new Invitations();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
    public static final Players Players = new Players();

    /**
     * The result extra of the select-players screen: the picked players' ids (ArrayList of String).
     */
    public static final String EXTRA_PLAYER_IDS = "players";

    private Games() {
    }

    /**
     * Test hook: forgets every room, invitation and invitation listener.
     */
    public static void reset() {
        Invitations.reset();
        RealTimeMultiplayer.reset();
    }
}
