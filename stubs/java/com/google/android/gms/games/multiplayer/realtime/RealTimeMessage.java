// Stand-in for Google Play Games services' RealTimeMessage
// (com.google.android.gms.games.multiplayer.realtime): a message from another participant.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * This message carries only its data. Play Games' RealTimeMessage also has getSenderParticipantId
 * and isReliable.
 */
public final class RealTimeMessage {

    private final byte[] messageData;

    RealTimeMessage(byte[] messageData) {
        this.messageData = messageData;
    }

    public byte[] getMessageData() {
        return messageData;
    }
}
