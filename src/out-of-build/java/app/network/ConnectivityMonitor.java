/*
 * Tracks the device's current network class as an int code and pushes changes to weakly held
 * listeners. A receiver registered in the constructor handles each connectivity-change broadcast
 * and reduces the active network to a code. It passes that code to notifyListeners, which stores
 * it under the lock and calls listeners only when it differs from the stored one. getInstance
 * lazily creates one shared monitor, and getNetworkType reads the last stored code.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectivityMonitor {
    /**
     * Shared instance created by getInstance; the constructor is public, so extra monitors, each
     * with its own receiver, can still be built directly.
     */
    public static ConnectivityMonitor instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak references let listeners be collected, and cleared entries are removed on the next
     * notification; the copy-on-write list allows that removal while iterating.
     */
    public final CopyOnWriteArrayList<WeakReference<NetworkTypeListener>> listeners = new CopyOnWriteArrayList<>();
    public final Object lock = new Object();
    /**
     * Last reported code, guarded by lock; it starts at 0, so an initial report of 0 notifies
     * nobody.
     */
    public int networkType = 0;

    public final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            // Stays 0 when the connectivity service is unavailable.
            int networkType = 0;
            if (connectivityManager != null) {
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        int type = activeNetworkInfo.getType();
                        // Raw types 0, 4 and 5 use the subtype mapping; otherwise 1 gives 2, 6
                        // gives 5, 9 gives 7, and any other connected type gives 8.
                        networkType = (type == 0 || type == 4 || type == 5) ? mapCellularNetworkType(activeNetworkInfo.getSubtype()) : type != 1 ? type != 6 ? type != 9 ? 8 : 7 : 5 : 2;
                    } else {
                        // No active network, or one that is not connected, is reported as 1.
                        networkType = 1;
                    }
                } catch (SecurityException unused) {
                    // A SecurityException from reading the active network is reported as 0.
                    networkType = 0;
                }
            }
            int sdkInt = DeviceInfo.sdkInt;
            ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.this;
            // Below API S, or for any code other than 5, the code goes straight to the listeners;
            // only 5 on API S and above takes the telephony path.
            if (sdkInt < Build.VERSION_CODES.S || networkType != 5) {
                ConnectivityMonitor.notifyListeners(connectivityMonitor, networkType);
                return;
            }
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                // The callback is given this monitor; on this path notifyListeners is not called
                // here unless the telephony calls throw.
                NetworkTypeCallback callback = new NetworkTypeCallback(connectivityMonitor);
                telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                telephonyManager.unregisterTelephonyCallback(callback);
            } catch (RuntimeException unused2) {
                // If the telephony lookup or registration throws a RuntimeException, the plain
                // code 5 is reported instead.
                ConnectivityMonitor.notifyListeners(connectivityMonitor, 5);
            }
        }

        /**
         * Maps a cellular subtype to a code. Subtypes 1 and 2 give 3; 3 to 12, 14, 15 and 17 give
         * 4; 13 gives 5; 18 gives 2; 16, 19 and unlisted values give 6. For example, subtype 13
         * yields 5, which on API S and above sends onReceive down the telephony path.
         */
        private int mapCellularNetworkType(int subtype) {
            int networkType;
            switch (subtype) {
                case 1:
                case 2:
                    networkType = 3;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                case 17:
                    networkType = 4;
                    break;
                case 13:
                    networkType = 5;
                    break;
                case 16:
                case 19:
                default:
                    networkType = 6;
                    break;
                case 18:
                    networkType = 2;
                    break;
                case 20:
                    // Subtype 20 gives 9 only on API Q and above; on earlier levels it returns 0
                    // directly.
                    if (DeviceInfo.sdkInt >= Build.VERSION_CODES.Q) {
                        networkType = 9;
                        break;
                    } else {
                        return 0;
                    }
            }
            return networkType;
        }
    }

    public interface NetworkTypeListener {
        void onNetworkTypeChanged(int networkType);
    }

    /**
     * The compare-and-store happens under the lock, but listeners are called after it is released,
     * so a callback can read getNetworkType without blocking; a repeated code returns before any
     * listener runs.
     */
    public static void notifyListeners(ConnectivityMonitor connectivityMonitor, int networkType) {
        synchronized (connectivityMonitor.lock) {
            if (connectivityMonitor.networkType == networkType) {
                return;
            }
            connectivityMonitor.networkType = networkType;
        }
        Iterator<WeakReference<NetworkTypeListener>> iterator = connectivityMonitor.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<NetworkTypeListener> weakReference = iterator.next();
            NetworkTypeListener networkTypeListener = weakReference.get();
            if (networkTypeListener != null) {
                networkTypeListener.onNetworkTypeChanged(networkType);
            } else {
                // A listener that has been garbage collected is dropped from the list here.
                connectivityMonitor.listeners.remove(weakReference);
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls build one instance; later calls ignore
     * their context argument.
     */
    public static synchronized ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityMonitor(context);
        }
        return instance;
    }

    public ConnectivityMonitor(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is an inner class, so each broadcast is reported against the monitor that
        // registered it.
        context.registerReceiver(new ConnectivityReceiver(), intentFilter);
    }

    public final int getNetworkType() {
        int networkType;
        synchronized (this.lock) {
            networkType = this.networkType;
        }
        return networkType;
    }
}
