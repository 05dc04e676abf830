package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.StandInAccount;

/**
 * Stand-in for the Google Play services SDK's GoogleApiClient, which is not available here.
 *
 * <p>{@link #connect()} never answers from inside the call: the answer is posted to the main
 * looper. It is {@code onConnected} when the device account is signed in or consent is pending,
 * otherwise {@code onConnectionFailed} with a {@link ConnectionResult} that has a resolution (see
 * {@link StandInAccount} for the whole flow). A connect while connecting or connected does
 * nothing, and a disconnect before the answer drops it. Added APIs and scopes are ignored.
 *
 * <p>{@link #isConnected()} and {@link #isConnecting()} may be read from any thread.
 */
public class GoogleApiClient {

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;

    private volatile int state = DISCONNECTED;

    private GoogleApiClient(ConnectionCallbacks connectionCallbacks,
                            OnConnectionFailedListener connectionFailedListener) {
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public synchronized void connect() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answerConnect();
            }
        });
    }

    public synchronized void disconnect() {
        state = DISCONNECTED;
    }

    private void answerConnect() {
        boolean signedIn;
        synchronized (this) {
            // Disconnected, or already answered, since the connect was posted.
            if (state != CONNECTING) {
                return;
            }
            signedIn = StandInAccount.signInIfConsented();
            state = signedIn ? CONNECTED : DISCONNECTED;
        }
        if (signedIn) {
            if (connectionCallbacks != null) {
                connectionCallbacks.onConnected(null);
            }
        } else if (connectionFailedListener != null) {
            connectionFailedListener.onConnectionFailed(
                    new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        }
    }

    /**
     * Told when a connect succeeds. The stand-in never suspends a connection.
     */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener connectionFailedListener;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.connectionFailedListener = listener;
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, connectionFailedListener);
        }
    }
}
