/*
 * Implements the error dialog's dismissal callback for a sign-in task and holds the task it was
 * made for.
 */
package app.client.common.connect.mobile.login;

import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.mobile.login.AbstractLoginActivity;

import app.log.AnalyticsLogger;
import app.media.client.main.core.ui.dialogs.ErrorDialog;

/**
 * Dismissal of the sign-in error dialog that shows a diagnostic code (built by UserLoginTask):
 * logged for the task. The username/password screen shows that dialog with its own listener
 * (ClearFieldsOnDismiss) instead.
 */
public class DiagnosticDismissListener implements ErrorDialog.DismissListener {

    public final AbstractLoginActivity.UserLoginTask task;

    public DiagnosticDismissListener(AbstractLoginActivity.UserLoginTask task) {
        this.task = task;
    }

    @Override
    public void onUserDismissedError(ErrorType errorType) {
        // Only logs, at debug level, with the dismissed error's type; no other state is touched.
        AnalyticsLogger.getLog().d(AbstractLoginActivity.TAG, "sign-in error with diagnostic code dismissed: {}", errorType);
    }
}
