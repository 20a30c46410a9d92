// Stand-in for Google Play services' GoogleSignInApi (com.google.android.gms.auth.api.signin).
// Nobody can sign in unless a test has called setTestAccount. The sign-in screen is the host's: the
// intent of getSignInIntent has the action "com.google.android.gms.auth.GOOGLE_SIGN_IN", which
// nothing here resolves; a test returns the screen's result to the activity as the host would. The
// result then succeeds with the test's account when the screen returned an intent (any, even an
// empty one) and there is such an account; otherwise (no intent: the screen was left) it fails.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    private static GoogleSignInAccount testAccount;

    /**
     * TEST HOOK. Sets the account the sign-in screen picks (a null id: none). photoUrl may be null.
     */
    public static void setTestAccount(String id, String displayName, String email, String photoUrl) {
        testAccount = id == null ? null
                : new GoogleSignInAccount(id, displayName, email, photoUrl == null ? null : Uri.parse(photoUrl));
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(data == null ? null : testAccount);
    }

    /**
     * Forgets the account; the result (always a success) comes to its callback later, on the main
     * thread.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        testAccount = null;
        return new PendingResult<Status>(new Status());
    }
}
