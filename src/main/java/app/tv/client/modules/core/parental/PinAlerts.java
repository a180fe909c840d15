/*
 * Gathers the parental-control checks and the forgotten-PIN alert as static helpers. The rating
 * check reads the active profile and the client config on every call, so it follows profile
 * switches and config changes without caching.
 */
package app.tv.client.modules.core.parental;

import android.app.Activity;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.Profile;

import com.google.gson.JsonElement;

import app.dialogs.DialogManager;
import app.ui.dialog.MessageDialog;

/**
 * Parental controls: which ratings need the PIN, and the alerts about the PIN. With parental
 * controls on for the active profile's account, the mature ratings of the client config
 * ("restricted_ratings") are restricted.
 */
public final class PinAlerts {

    public static final String KEY_RESTRICTED_RATINGS = "restricted_ratings";

    private PinAlerts() {
    }

    /** True when parental controls are on and the rating is one of the restricted ratings. */
    public static boolean isRestrictedRating(String rating) {
        Profile profile = AppManager.getDependencyProvider().provideProfileManager().getActiveProfile();
        // A null rating, no active profile or no account counts as unrestricted.
        if (rating == null || profile == null || profile.account == null || !profile.account.parental_control_enabled) {
            return false;
        }
        // With the config key absent, nothing is restricted.
        JsonElement restricted = AppManager.getDependencyProvider().provideClientConfig().get(KEY_RESTRICTED_RATINGS);
        if (restricted == null) {
            return false;
        }
        // The value must be a JSON array of strings; any other shape throws from Gson. Matching
        // ignores case, so "tv-ma" matches "TV-MA".
        for (JsonElement each : restricted.getAsJsonArray()) {
            if (rating.equalsIgnoreCase(each.getAsString())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isContentRatingRestricted(ContentData content) {
        // The content must be non-null.
        return isRestrictedRating(content.getRating());
    }

    /** Tells how to reset a forgotten PIN; the listener (may be null) hears the button. */
    public static void showForgotPINAlert(Activity activity, DialogManager.DialogButtonListener listener) {
        // An alert with only a confirm button, shown at once on the given activity.
        new MessageDialog.ConfirmationDialogBuilder()
                .title(R.string.forgot_pin_title)
                .message(R.string.forgot_pin_message)
                .buttonListener(listener)
                .show(activity);
    }
}
