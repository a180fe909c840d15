/*
 * Shared, stateless error callback that only logs a throwable raised while releasing the stream
 * manager, under the controller's log tag.
 */
package app.playback.presenter;

import app.log.AnalyticsLogger;
import rx.functions.Action1;

public final class StreamReleaseErrorHandler implements Action1<Throwable> {
  public static final StreamReleaseErrorHandler INSTANCE = new StreamReleaseErrorHandler();

  @Override
  public void call(final Throwable throwable) {
    AnalyticsLogger.getLog().e(PlaybackController.TAG, "error releasing stream manager: " + throwable);
  }
}
