/*
 * Runnable that passes one PlaybackStats and MediaLog pair to each listener of the controller.
 * Both objects are captured at construction, while the listener set is read only when run.
 * Listeners added in between therefore also receive them.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;
import app.playback.log.MediaLog;
import player.stats.PlaybackStats;

/**
 * Notify the playback items stats and log.
 */
public final class MediaStatsNotifier implements Runnable {
  public final PlaybackStats playbackStats;
  public final MediaLog mediaLog;
  public final PlaybackController controller;

  public MediaStatsNotifier(final PlaybackController controller, final PlaybackStats playbackStats, final MediaLog mediaLog) {
    super();

    this.controller = controller;
    this.playbackStats = playbackStats;
    this.mediaLog = mediaLog;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onMediaStats(playbackStats, mediaLog);
    }
  }
}
