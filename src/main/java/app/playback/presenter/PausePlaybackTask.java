/*
 * Runnable that pauses the controller's current media player. It counts the pause in media stats
 * when the pause was not user initiated. With no player it only logs; a MediaException from pause
 * goes to the controller's playback error handler.
 */
package app.playback.presenter;

import com.symerex.client.mediaengine.MediaException;

import app.log.AnalyticsLogger;
import player.MediaPlayer;

/**
 * Pauses the current playback.
 */
public final class PausePlaybackTask implements Runnable {
  public final PlaybackController controller;

  public PausePlaybackTask(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    if (!controller.userInitiated) {
      AnalyticsLogger.getLog().getMediaStats().updateCount("pause");
    }

    AnalyticsLogger.getLog().v(PlaybackController.TAG, "pausePlayback()");

    // The player is read into a local once, so the null check and the pause act on the same
    // instance.
    final MediaPlayer mediaPlayer = controller.mediaPlayer;

    if (mediaPlayer != null) {
      try {
        mediaPlayer.pause();
      } catch (final MediaException me) {
        controller.onPlaybackError(me.getMessage(), me.getErrorNo());
      }
    }
  }
}
