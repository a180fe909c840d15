/*
 * Reads the host part of the backend URL string resource, parsed with Uri, on every call; the
 * secure host returns exactly the same value.
 */
package app.util;

import android.net.Uri;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

/**
 * The backend's host, from the backend URL setting (R.string.backend_url); the secure host is the
 * same backend.
 */
public final class HostConfig {

    private HostConfig() {
    }

    public static String getHost() {
        return Uri.parse(AppManager.getContext().getString(R.string.backend_url)).getHost();
    }

    public static String getSecureHost() {
        return getHost();
    }
}
