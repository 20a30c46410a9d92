// Stand-in for Google Play services' GoogleSignInResult (com.google.android.gms.auth.api.signin).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

    private final GoogleSignInAccount signInAccount;

    GoogleSignInResult(GoogleSignInAccount signInAccount) {
        this.signInAccount = signInAccount;
    }

    public boolean isSuccess() {
        return signInAccount != null;
    }

    /**
     * Null when the sign-in failed.
     */
    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }
}
