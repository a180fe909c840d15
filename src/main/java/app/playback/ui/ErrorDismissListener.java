/*
 * After the user dismisses a playback error, notifies the fragment's listener, clears the video
 * container and schedules the end of playback. The error type is not used.
 */
package app.playback.ui;

import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.media.client.main.core.ui.dialogs.ErrorDialog;

/**
 * Callback called when an error alert is shown and the user dismissed it
 */
public final class ErrorDismissListener implements ErrorDialog.OnErrorDismissedListener {

    public final MobilePlaybackFragment fragment;

    public ErrorDismissListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserDismissedError(ErrorType errorType) {
        fragment.listener.onError();
        fragment.videoContainer.removeAllViews();
        // finishPlayback runs 100 ms later on the fragment's handler, outside this dismiss
        // callback.
        fragment.handler.postDelayed(() -> fragment.finishPlayback(), 100L);
    }
}
