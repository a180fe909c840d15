/*
 * Shared, stateless error callback for the recording-delete subscription in
 * PlaybackErrorPresenter. It only logs the throwable.
 */
package app.playback.presenter;

import app.log.AnalyticsLogger;
import rx.functions.Action1;

public final class DeleteRecordingErrorHandler implements Action1<Throwable> {
  public static final DeleteRecordingErrorHandler INSTANCE = new DeleteRecordingErrorHandler();

  @Override
  public void call(final Throwable throwable) {
    AnalyticsLogger.getLog().e("PlaybackResolutionPresenter",
      "Failed to delete recording: " + throwable);
  }
}
