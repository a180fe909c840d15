/*
 * Default dismiss listener for details screens that always finishes the activity, and when
 * navigateHomeOnExit is set first navigates home the way ErrorDismissGoHome does.
 */
package app.details.ui;

import android.content.Intent;

import com.symerex.client.connect.core.ui.alert.ErrorType;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.media.client.main.core.ui.dialogs.ErrorDialog;

public final class ErrorDismissHandler implements ErrorDialog.DismissListener {
    public final DetailsBaseActivity activity;

    public ErrorDismissHandler(DetailsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserDismissedError(ErrorType errorType) {
        if (this.activity.navigateHomeOnExit) {
            // The flag is cleared before navigating, so a second dismissal does not navigate home
            // again.
            this.activity.navigateHomeOnExit = false;
            int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK};
            Navigator.goTo(this.activity, ClientInfo.getHome(), flags, -1, new Intent().putExtra("goto_featured", true).putExtra("allow_app_launch", true));
        }
        this.activity.finish();
    }
}
