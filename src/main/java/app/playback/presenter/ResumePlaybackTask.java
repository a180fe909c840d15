/*
 * Runnable that resumes playback unless a blackout view is showing. A paused player is resumed,
 * with any MediaException routed to the controller's error handler. With no player at all,
 * playback of the pending media starts. A player in any other state is left untouched.
 */
package app.playback.presenter;

import com.symerex.client.mediaengine.MediaException;
import com.symerex.client.mediaengine.PlayerState;

import app.log.AnalyticsLogger;

/**
 * Resume the paused playback, or start playback if no player exists yet.
 */
public final class ResumePlaybackTask implements Runnable {
  public final PlaybackController controller;

  public ResumePlaybackTask(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    if (controller.blackoutView != null) {
      AnalyticsLogger.getLog().d(PlaybackController.TAG, "not resuming playback as we are currently blacked out");
    } else {
      AnalyticsLogger.getLog().v(PlaybackController.TAG, "resumePlayback playbackInstance:{}", controller.mediaPlayer);

      if (controller.mediaPlayer != null && controller.mediaPlayer.queryState() == PlayerState.PAUSED) {
        try {
          controller.mediaPlayer.resume();
        } catch (final MediaException me) {
          controller.onPlaybackError(me.getMessage(), me.getErrorNo());
        }
      } else if (controller.mediaPlayer == null) {
        // Starts the controller's pendingMedia at volume 1.0f.
        controller.startPlayback(controller.pendingMedia, 1.0f);
      }
    }
  }
}
