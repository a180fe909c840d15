/*
 * Reaches into the login activity's two fields directly and acts the same for every ErrorType, so
 * any dismissed sign-in error wipes both entries.
 */
package lib.client.base.connect.mobile.login;

import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.mobile.login.UsernamePasswordLoginActivity;

import app.media.client.main.core.ui.dialogs.ErrorDialog;

/** Dismissing a sign-in error dialog empties the form, ready for the user to type again. */
public class ClearFieldsOnDismiss implements ErrorDialog.OnErrorDismissedListener {

    public final UsernamePasswordLoginActivity activity;

    public ClearFieldsOnDismiss(UsernamePasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserDismissedError(ErrorType errorType) {
        // setText(null) leaves the field empty. Focus then returns to the username, which is the
        // first field to fill.
        activity.mPasswordView.setText(null);
        activity.mUsernameView.setText(null);
        activity.mUsernameView.requestFocus();
    }
}
