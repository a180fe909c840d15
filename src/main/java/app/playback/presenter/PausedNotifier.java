/*
 * Runnable that calls onPaused on each listener of the given controller. It reads the listener
 * collection when run.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

public final class PausedNotifier implements Runnable {
  public final PlaybackController controller;

  public PausedNotifier(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onPaused();
    }
  }
}
