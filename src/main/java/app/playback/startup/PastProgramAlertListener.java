/*
 * The only reaction to the alert's button is a debug log line recording which button was pressed;
 * nothing else happens on the click.
 */
package app.playback.startup;

import app.dialogs.DialogManager;
import app.log.AnalyticsLogger;

/**
 * Button listener of the "no longer airing" alert of ContentPlayAction: the alert only informs,
 * so the button just closes it.
 */
public final class PastProgramAlertListener implements DialogManager.DialogButtonListener {

    public final ContentPlayAction action;

    public PastProgramAlertListener(ContentPlayAction action) {
        this.action = action;
    }

    @Override
    public void onDialogButtonClicked(int which) {
        AnalyticsLogger.getLog().d("ContentPlayAction", "past program alert closed ({})", which);
    }
}
