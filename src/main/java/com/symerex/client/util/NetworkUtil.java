/*
 * Answers network questions from the ConnectivityManager and the global settings. getNetworkInfo
 * condenses the active network into the small NetworkInfo holder, while the boolean checks ask
 * only whether any network, the mobile network or airplane mode is on.
 */
package com.symerex.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

/**
 * The device's network state.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** What the playback logs report about the network: its kind ("WIFI", "LTE"), or "NONE". */
    public static class NetworkInfo {
        public boolean connected;
        public String typeName;
        public String subTypeName;
    }

    /**
     * Null both when the service is missing and when no network is active; callers treat the two
     * alike.
     */
    private static android.net.NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * The active network, never null: without one it is not connected and its names are "NONE".
     * The sub-type name is the mobile technology ("LTE"), or the type name where there is none.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        android.net.NetworkInfo active = getActiveNetworkInfo(context);
        NetworkInfo info = new NetworkInfo();
        // A network can be active while still connecting, so both checks are needed.
        info.connected = active != null && active.isConnected();
        info.typeName = active == null ? "NONE" : active.getTypeName();
        String subType = active == null ? null : active.getSubtypeName();
        // An empty or missing sub-type falls back to the type name: typeName "WIFI" with sub-type
        // "" gives "WIFI", and no network gives "NONE" for both.
        info.subTypeName = subType == null || subType.isEmpty() ? info.typeName : subType;
        return info;
    }

    public static boolean isNetworkAvailable(Context context) {
        android.net.NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** True when the mobile data network is connected (whether or not Wi-Fi is too). */
    public static boolean isMobileNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        android.net.NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null && mobile.isConnected();
    }

    public static boolean isAirplaneModeOn(Context context) {
        // The setting defaults to 0 when absent; any other value counts as on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
