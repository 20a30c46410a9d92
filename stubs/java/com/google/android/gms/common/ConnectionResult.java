// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common): why a
// connection failed. The stand-in's connections never fail, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
