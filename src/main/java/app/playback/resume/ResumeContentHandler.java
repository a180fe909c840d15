/*
 * Rx callback that decides how to resume content once its resumability is known. Resumable content
 * restarts as catch-up playback at the user's left-off position. Otherwise a ResumeFallbackAction
 * for the same channel and content runs, either directly or behind a start-over alert.
 */
package app.playback.resume;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.media.data.ResumableContent;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.core.media.player.StartOverAlert;
import app.mobile.connect.client.ui.startup.StartupNavigator;

public final class ResumeContentHandler implements rx.functions.Action1<ResumableContent>
{
  public final ResumePresenter presenter;
  public final UserExperienceModel userExperience;
  public final ContentData content;
  public final String channelId;

  public ResumeContentHandler(ResumePresenter presenter, UserExperienceModel userExperience,
                              ContentData content, String channelId)
  {
    this.presenter = presenter;
    this.userExperience = userExperience;
    this.content = content;
    this.channelId = channelId;
  }

  @Override
  public final void call(ResumableContent resumableContent)
  {
    if (resumableContent.getResumable())
    {
      long leftOffRelativePositionMs = userExperience.getLeftOffRelativePositionMs();
      // The left-off position is in milliseconds and is integer-divided to whole seconds, so 90500
      // ms starts at 90 s. Live mode is kept only when the current mode is LIVE_MODE.
      PlaybackRequest playbackRequest = new PlaybackRequest(content)
          .startTimeSeconds(leftOffRelativePositionMs / 1000L)
          .forceCatchupPlayback(true)
          .playInLiveMode(userExperience.getCurrentMode() == UserExperienceModel.Mode.LIVE_MODE)
          .verifyParentalControl(false);
      new StartupNavigator(presenter.owner, presenter.view).startPlayback(playbackRequest);
    }
    else
    {
      ResumeFallbackAction fallbackAction = new ResumeFallbackAction(presenter, channelId, content);
      // Non-resumable start-over content goes through the alert, which is given the fallback
      // action; every other type runs the fallback at once.
      if (resumableContent.getContentType() == ResumableContent.Type.STARTOVER && !resumableContent
          .getResumable())
      {
        StartOverAlert.INSTANCE.showAlert(fallbackAction);
      }
      else
      {
        fallbackAction.call();
      }
    }
  }
}
