// Stand-in for Google Play Games services' Games (com.google.android.gms.games): what
// DuelMainActivity uses.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.multiplayer.Invitations;

public final class Games {

    public static final Api<Void> API = new Api<Void>();
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Invitations Invitations = new Invitations();

    private Games() {
    }
}
