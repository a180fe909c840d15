/*
 * Runnable that handles reaching the end of the content. It flags the controller as at end of
 * media and records the end reason unless the stop was user initiated. It then notifies each
 * listener and finally stops playback.
 */
package app.playback.presenter;

import com.symerex.client.connect.core.log.event.payload.MediaStats;

import app.analytics.Analytics;
import app.log.AnalyticsLogger;
import app.playback.PlaybackListener;

/**
 * Implement the end of media behaviors.
 */
public final class EndOfMediaTask implements Runnable {
  public final PlaybackController controller;

  public EndOfMediaTask(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    controller.endOfMediaReached = true;

    // Only endings that were not user initiated are tagged as end of media, in both the analytics
    // and media-stats records.
    if (!controller.userInitiated) {
      Analytics.updateEndReason("end_of_media");

      AnalyticsLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.END_OF_MEDIA, "content_ended");
    }

    for (final PlaybackListener listener : controller.listeners) {
      listener.onEndOfMedia();
    }

    AnalyticsLogger.getLog().v(PlaybackController.TAG, "onEndOfMedia() calling stopPlayback()");

    // Listeners receive onEndOfMedia before stopPlayback is called.
    controller.stopPlayback();
  }
}
