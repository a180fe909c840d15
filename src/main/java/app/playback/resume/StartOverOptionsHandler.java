/*
 * Rx callback that applies fetched start-over options to the playback sink and may offer a
 * start-over snack bar. When the option list has a first item, the model is handed to the sink;
 * otherwise the sink's model is cleared to null. The snack bar is shown through the owner's
 * presenter, with a click listener bound to the same options.
 */
package app.playback.resume;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import app.helpers.AppHelpers;
import app.utils.AppUtils;
import app.mobile.connect.client.core.player.sink.PlaybackSink;
import app.util.StringUtils;

public final class StartOverOptionsHandler implements rx.functions.Action1<StartOverPlaybackOptionModel.ReplayType>
{
  public final StartOverPresenter.StartOverOwner owner;
  public final StartOverPlaybackOptionModel startOverOption;
  public final PlaybackSink playbackSink;

  public StartOverOptionsHandler(StartOverPresenter.StartOverOwner owner,
                                 StartOverPlaybackOptionModel startOverOption,
                                 PlaybackSink playbackSink)
  {

    this.owner = owner;
    this.startOverOption = startOverOption;
    this.playbackSink = playbackSink;
  }

  @Override
  public final void call(StartOverPlaybackOptionModel.ReplayType replayType)
  {
    StartOverPresenter presenter = owner.presenter;
    if (StringUtils.hasFirstItem(startOverOption.getStartOverOptions()))
    {
      playbackSink.setStartOverPlaybackOptionModel(startOverOption);
      // Disaster recovery state is read from the dependency provider on every call rather than
      // cached.
      boolean isDremInactive =
          !AppManager.getDependencyProvider().provideDisasterRecoveryManager()
              .isDisasterRecoveryModeActive();
      // The snack bar is offered once, at home, outside disaster recovery and without voice-over.
      if (!AppUtils.isUserOutOfHome() && presenter.canShowSnackBar && isDremInactive
          && !AppHelpers.isVoiceOverEnabled()
          && replayType == StartOverPlaybackOptionModel.ReplayType.START_OVER)
      {
        // Only the START_OVER replay type gets here. The listener captures the same option model
        // that was just handed to the sink.
        StartOverSnackBarClickListener clickListener =
            new StartOverSnackBarClickListener(presenter, startOverOption);
        presenter.snackBar.show(clickListener);
        presenter.canShowSnackBar = false;
      }
    }
    else
    {
      playbackSink.setStartOverPlaybackOptionModel(null);
    }
  }
}
