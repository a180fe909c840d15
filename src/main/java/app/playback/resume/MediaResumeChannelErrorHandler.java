/*
 * Rx error callback for a failed program-data lookup on one channel at one time. It logs at debug
 * level, then starts fallback playback through a new StartupNavigator built from the presenter's
 * owner and view.
 */
package app.playback.resume;

import app.log.AnalyticsLogger;
import app.mobile.connect.client.ui.startup.StartupNavigator;

public final class MediaResumeChannelErrorHandler implements rx.functions.Action1<Throwable>
{
  public final ResumePresenter presenter;
  public final String channelId;
  public final long time;

  public MediaResumeChannelErrorHandler(ResumePresenter presenter, String channelId, long time)
  {
    this.presenter = presenter;
    this.channelId = channelId;
    this.time = time;
  }

  /**
   * Logs the error, then, whatever the error, falls back to the
   * most recent or first available channel.
   */
  @Override
  public final void call(Throwable error)
  {
    // The channel id and time captured at construction appear only in this log line, and the error
    // fills the third placeholder.
    AnalyticsLogger.getLog()
        .d(ResumePresenter.TAG,
            "Media resume: could not get program data for channel id {} at time {}, error: {}",
            channelId, time, error);
    new StartupNavigator(presenter.owner, presenter.view).playMostRecentChannelOrFirstAvailable();
  }
}
