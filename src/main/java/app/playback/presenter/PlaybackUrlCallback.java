/*
 * Callback for url resolution. On success it resets the controller's timing counters, starts a new
 * MediaLog for this play and plays the url at the item's start offset with the given volume. Only
 * after play succeeds does it register the token status and app lifecycle listeners and mark
 * playback initiated. Any MediaException, whether reported by resolution or thrown by the player,
 * goes to the controller's playback error handler.
 */
package app.playback.presenter;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.mediaengine.MediaException;
import com.symerex.client.util.NetworkUtil;

import app.log.AnalyticsLogger;
import app.playback.log.MediaLog;
import app.playback.media.MediaItem;

/**
 * Plays the resolved url on the controller's media player.
 */
public class PlaybackUrlCallback implements PlaybackCallback {
  public final float volume;

  public final PlaybackController controller;

  public final MediaItem mediaItem;

  public PlaybackUrlCallback(final PlaybackController controller, final MediaItem mediaItem, final float volume) {
    super();

    this.controller = controller;
    this.mediaItem = mediaItem;
    this.volume = volume;
  }

  @Override
  public void failed(final MediaException exception) {
    controller.onPlaybackError(exception.getMessage(), exception.getErrorNo());
  }

  @Override
  public void success(final String url) {
    // This is a post-increment, so the log records the counter's old value while media stats get
    // the new one. For example, with the counter at 5, the log gets 5 and the session id becomes
    // 6.
    final int playCount = PlaybackController.sessionCounter++;
    controller.startupTimeMs = 0L;
    controller.bufferTimeMs = 0L;

    // The new MediaLog replaces the previous one, so readers such as MediaTimeSource see only this
    // play's log from here on.
    controller.mediaLog = new MediaLog();
    controller.mediaLog.setPlayCount(playCount);
    controller.mediaLog.setUrl(url);
    // The media type comes from the controller's mediaItem, while the start offset below comes
    // from the item given to this callback.
    controller.mediaLog.setMediaType(controller.mediaItem.getMediaType());
    controller.mediaLog.setNetworkStart(NetworkUtil.getNetworkInfo(controller.context).subTypeName);
    controller.mediaLog.setUrl(url);
    controller.mediaLog.setStartupTime(0L);
    controller.mediaLog.setDuration(0L);

    AnalyticsLogger.getLog().getMediaStats().updatePlaybackSessionID(PlaybackController.sessionCounter);
    controller.onStarted();

    AnalyticsLogger.getLog().d(PlaybackController.TAG, "Playing url: " + url);

    try {
      // Negative start times are clamped to zero before seconds become milliseconds. For example,
      // -5 gives 0 and 90 gives 90000.
      final long startInMsec = 1000L * Math.max(0L, this.mediaItem.getAbsStartTimeSecs());
      controller.mediaPlayer.play(url, controller.videoTarget, startInMsec, 0L);
      controller.mediaPlayer.setAudioVolume(volume);

      AnalyticsLogger.getLog().d(PlaybackController.TAG, "registering token status listener");

      // If play or setAudioVolume throws, this registration, the lifecycle listener and
      // playbackInitiated are all skipped.
      controller.streamManager.registerTokenStatusListener(controller.tokenStatusListener);

      controller.appLifecycle = AppManager.getAppLifecycle();
      controller.appLifecycle.addListener(controller.lifecycleListener);

      controller.playbackInitiated(true);
    } catch (final MediaException exception) {
      controller.onPlaybackError(exception.getMessage(), exception.getErrorNo());
    }
  }
}
