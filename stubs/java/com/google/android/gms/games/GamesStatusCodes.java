// Stand-in for Google Play Games services' GamesStatusCodes (com.google.android.gms.games): the
// status of a sent real-time message.
package com.google.android.gms.games;

public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;
    /** The recipient is no longer in the room. */
    public static final int STATUS_REAL_TIME_MESSAGE_SEND_FAILED = 7001;

    private GamesStatusCodes() {
    }
}
