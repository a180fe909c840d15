/*
 * Adapter that exposes the controller as a PlaybackTimeInfo. Both getters read the controller on
 * every call, so the returned media log follows the controller's field, for example after
 * PlaybackUrlCallback replaces it.
 */
package app.playback.presenter;

import app.playback.log.MediaLog;
import app.playback.presenter.tracking.time.PlaybackTimeInfo;

/**
 * Implement the media time information source.
 */
public class MediaTimeSource implements PlaybackTimeInfo {
  public final PlaybackController controller;

  public MediaTimeSource(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public MediaLog getMediaLog() {
    return this.controller.mediaLog;
  }

  @Override
  public long getMediaTime() {
    return this.controller.getMediaTime();
  }
}
