/*
 * Keeps a list of listeners and tells each of them, always on the main thread, when the device's
 * default network becomes available or is lost. addListener registers the system default-network
 * callback when none is held, and removeListener unregisters it once the last listener is gone, so
 * the callback lives only while someone listens. isNetworkConnected gives a one-off reading that
 * does not depend on the callback.
 */
package com.example.eltaxi_driver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the device's default network comes or goes. Listeners are called on
 * the main thread. The system callback is registered while at least one listener is added.
 */
public class NetworkStateManager {
    private static final String TAG = "NetworkStateManager";

    private static NetworkStateManager instance;

    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside onNetworkStateChanged
     * without disturbing the loop in notifyListeners.
     */
    private final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null while no system callback is registered, including after a failed registration, so the
     * next addListener tries again.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean isConnected);
    }

    private NetworkStateManager(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkStateManager(context);
        }
        return instance;
    }

    public void addListener(NetworkStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Only the first registration reports the current state: the system calls onAvailable at
        // once when a default network exists, while a listener added later hears nothing until the
        // next change.
        if (networkCallback == null) {
            registerCallback();
        }
    }

    public void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
        // Removing an unknown listener does nothing; the callback is unregistered only when the
        // list ends up empty.
        if (listeners.isEmpty() && networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                Log.e(TAG, "unregisterNetworkCallback error: " + e.getMessage());
            }
            networkCallback = null;
        }
    }

    public boolean isNetworkConnected() {
        // With no connectivity service the device is reported as offline.
        if (connectivityManager == null) return false;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void registerCallback() {
        if (connectivityManager == null) return;
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListeners(true);
            }

            @Override
            public void onLost(Network network) {
                // A new default network, if any, arrives through onAvailable.
                notifyListeners(false);
            }
        };
        try {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } catch (Exception e) {
            Log.e(TAG, "registerDefaultNetworkCallback error: " + e.getMessage());
            networkCallback = null;
        }
    }

    private void notifyListeners(boolean isConnected) {
        // System callbacks come on a binder thread; listeners get the change on the main thread.
        mainHandler.post(() -> {
            for (NetworkStateListener listener : listeners) {
                listener.onNetworkStateChanged(isConnected);
            }
        });
    }
}
