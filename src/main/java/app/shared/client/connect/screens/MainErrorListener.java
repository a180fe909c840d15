/*
 * Binds the main activity to the error dialog's two callbacks; the listener keeps no state of its
 * own and forwards each one.
 */
package app.shared.client.connect.screens;

import com.symerex.client.connect.mobile.MainActivity;

import app.media.client.main.core.ui.dialogs.ErrorDialog;

/** Errors on the main screen: Retry refreshes it, Cancel (or dismissing) goes back to the home tab. */
public class MainErrorListener implements ErrorDialog.Listener {

    public final MainActivity activity;

    public MainErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.refreshUI(MainActivity.TAG);
    }

    @Override
    public void onCancel() {
        activity.setHomeAsCurrentTab();
    }
}
