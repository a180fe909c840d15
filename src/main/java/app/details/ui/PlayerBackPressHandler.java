/*
 * Error-dialog dismiss listener that passes the dismissal to the current player as a back press;
 * its result is ignored, and nothing happens when there is no player.
 */
package app.details.ui;

import com.symerex.client.connect.core.ui.alert.ErrorType;

import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.playback.PlayerController;

public final class PlayerBackPressHandler implements ErrorDialog.DismissListener {
    public final PlaybackDetailsActivity playbackDetails;

    public PlayerBackPressHandler(PlaybackDetailsActivity playbackDetails) {
        this.playbackDetails = playbackDetails;
    }

    @Override
    public final void onUserDismissedError(ErrorType errorType) {
        PlayerController playerController = this.playbackDetails.playerController;
        if (playerController != null) {
            playerController.onBackPressed();
        }
    }
}
