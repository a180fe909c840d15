/*
 * Action run once playback has stopped. It drops the controller's player, releases resources, and
 * unregisters the HDMI listener and audio focus if present. It then marks playback inactive,
 * notifies listeners of the stop and empties the listener collection.
 */
package app.playback.presenter;

import app.log.AnalyticsLogger;
import app.playback.PlaybackListener;
import rx.functions.Action0;

/**
 * Cleans up the player once playback has stopped and notifies the listeners.
 */
public final class PlayerStoppedNotifier implements Action0 {
  public final PlaybackController controller;

  public PlayerStoppedNotifier(final PlaybackController controller) {
    this.controller = controller;
  }

  @Override
  public void call() {
    AnalyticsLogger.getLog().i(PlaybackController.TAG, "cleanPlayerOnStopped setting mPlaybackInstance null");

    controller.mediaPlayer = null;

    controller.releaseResources();

    if (controller.hdmiListener != null) {
      controller.hdmiListener.unregister();
      controller.hdmiListener = null;
    }

    if (controller.audioFocus != null) {
      controller.audioFocus.unregisterAndAbandonFocus();
      controller.audioFocus = null;
    }

    controller.playbackActive = false;

    for (final PlaybackListener listener : controller.listeners) {
      listener.onStopped();
    }

    // Clearing comes after the loop so each listener still receives onStopped. Afterwards, the
    // package's notifiers reach none of the old listeners.
    controller.listeners.clear();
  }
}
