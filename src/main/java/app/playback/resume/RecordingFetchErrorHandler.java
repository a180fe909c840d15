/*
 * Rx error callback for a failed recording-data fetch. It logs an error with the content id, then
 * falls back to playing the most recent or first available channel.
 */
package app.playback.resume;

import com.symerex.client.connect.core.datasources.ContentData;

import app.log.AnalyticsLogger;
import app.mobile.connect.client.ui.startup.StartupNavigator;

public final class RecordingFetchErrorHandler implements rx.functions.Action1<Throwable>
{
  public final ResumePresenter presenter;
  public final ContentData content;

  public RecordingFetchErrorHandler(ResumePresenter presenter, ContentData content)
  {
    this.presenter = presenter;
    this.content = content;
  }

  @Override
  public final void call(Throwable error)
  {
    // The thrown error is not logged; a fixed message fills the second placeholder instead.
    AnalyticsLogger.getLog()
        .e(ResumePresenter.TAG, "Media resume: Error when fetch recording data for content {}, error: {}",
            content.getId(), "Error to fetch recording data");
    new StartupNavigator(presenter.owner, presenter.view).playMostRecentChannelOrFirstAvailable();
  }
}
