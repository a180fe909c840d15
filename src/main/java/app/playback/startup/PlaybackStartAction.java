/*
 * Completion action for startup checks: it sends play to the media session's transport controls
 * and then, if the controller has a checks listener, reports that the checks are done; a null
 * listener is skipped.
 */
package app.playback.startup;

import app.tv.client.shared.core.media.PlaybackManager;
import rx.functions.Action0;

public final class PlaybackStartAction implements Action0 {

    public final PlaybackStartupController controller;

    public PlaybackStartAction(PlaybackStartupController controller) {
        this.controller = controller;
    }

    @Override
    public final void call() {
        PlaybackManager.getInstance().getMobiMediaSession()
                .getMediaController().getTransportControls().play();
        if (controller.checksListener != null) {
            controller.checksListener.onChecksCompleted();
        }
    }
}
