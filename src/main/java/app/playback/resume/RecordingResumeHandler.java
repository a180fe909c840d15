/*
 * Rx callback that receives the enriched content for a recording being resumed. When the result
 * carries both recording and program data, it starts playback; when either is null, or the result
 * itself is null, it logs and falls back to the most recent or first available channel.
 */
package app.playback.resume;

import com.symerex.client.connect.core.datasources.ContentData;

import app.log.AnalyticsLogger;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.mobile.connect.client.ui.startup.StartupNavigator;

public final class RecordingResumeHandler implements rx.functions.Action1<ContentData>
{
  public final ResumePresenter presenter;
  public final ContentData content;

  public RecordingResumeHandler(ResumePresenter presenter, ContentData content)
  {
    this.presenter = presenter;
    this.content = content;
  }

  @Override
  public final void call(ContentData enrichedContent)
  {
    if (enrichedContent != null && enrichedContent.getRecordingData() != null
        && enrichedContent.getProgramData() != null)
    {
      // The request is built from the content captured at construction, not from the enriched
      // result. It skips the loading screen and the parental check and sets the
      // resume-from-background flag.
      PlaybackRequest playbackRequest = new PlaybackRequest(content)
          .showLoadingScreen(false)
          .verifyParentalControl(false)
          .setResumingFromBackground(true);
      new StartupNavigator(presenter.owner, presenter.view).startPlayback(playbackRequest);
    }
    else
    {
      AnalyticsLogger.getLog()
          .d(ResumePresenter.TAG,
              "Media resume: could not get recording" + "for content {}, error: {}",
              content.getId(), "No recording found");
      new StartupNavigator(presenter.owner, presenter.view).playMostRecentChannelOrFirstAvailable();
    }
  }
}
