// Stand-in for Google Play services' Plus (com.google.android.gms.plus): the API MainActivity adds
// to its client.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {

    public static final Api<Void> API = new Api<Void>();

    private Plus() {
    }
}
