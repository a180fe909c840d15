/*
 * Runnable that calls onPlaying on each listener of the given controller. It reads the listener
 * collection when run.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

public final class PlayingNotifier implements Runnable {
  public final PlaybackController controller;

  public PlayingNotifier(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onPlaying();
    }
  }
}
