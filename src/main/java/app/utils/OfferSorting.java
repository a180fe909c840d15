package app.utils;

import android.app.Activity;

import com.symerex.client.connect.core.AppManager;

/**
 * Helpers the screens share.
 */
public final class OfferSorting {

    private OfferSorting() {
    }

    /** Closes the app: every activity of its task finishes. */
    public static void sendRequestCloseApp() {
        Activity activity = AppManager.getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
