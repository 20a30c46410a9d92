// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api). Its
// connection never fails: connect() reports onConnected to the registered callbacks later, on the
// main thread; connecting while connected or connecting does nothing. A client belongs to the
// device it was built on (its ANDROID_ID then), which the Games stand-in takes as the player.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public static final int SIGN_IN_MODE_OPTIONAL = 2;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> connectionCallbacks;
    private final String deviceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting = false;
    private boolean connected = false;

    private final Runnable onConnect = new Runnable() {
        @Override
        public void run() {
            connecting = false;
            connected = true;
            for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(connectionCallbacks))
                callbacks.onConnected(null);
        }
    };

    private GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks, String deviceId) {
        this.connectionCallbacks = connectionCallbacks;
        this.deviceId = deviceId;
    }

    /**
     * Stand-in only: the device's ANDROID_ID when the client was built.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void connect() {
        if (connected || connecting)
            return;
        connecting = true;
        handler.post(onConnect);
    }

    public void connect(int signInMode) {
        connect();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * A client that disconnects drops out of its real-time room.
     */
    public void disconnect() {
        Games.RealTimeMultiplayer.drop(this);
        handler.removeCallbacks(onConnect);
        connecting = false;
        connected = false;
    }

    public static final class Builder {

        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final String deviceId;

        public Builder(Context context) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /**
         * The stand-in's connection never fails, so the listener is never called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Builds even with no API added; the SDK's builder throws IllegalArgumentException then.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, deviceId);
        }
    }
}
