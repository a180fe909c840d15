/*
 * Error-dialog dismiss listener that sends the user home with clear-top and new-task flags, asks
 * for the featured view and allows app launch, then finishes the details activity.
 */
package app.details.ui;

import android.content.Intent;

import com.symerex.client.connect.core.ui.alert.ErrorType;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.media.client.main.core.ui.dialogs.ErrorDialog;

public final class ErrorDismissGoHome implements ErrorDialog.DismissListener {
    public final DetailsBaseActivity activity;

    public ErrorDismissGoHome(DetailsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserDismissedError(ErrorType errorType) {
        // If the activity is already destroyed, a late dismissal neither navigates nor finishes.
        if (!activity.isDestroyed()) {
            int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK};
            Navigator.goTo(activity, ClientInfo.getHome(), flags, -1, new Intent().putExtra("goto_featured", true).putExtra("allow_app_launch", true));
            activity.finish();
        }
    }
}
