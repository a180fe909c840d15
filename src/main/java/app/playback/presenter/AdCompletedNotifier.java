/*
 * Runnable that tells each listener of the given controller that an ad completed. It uses whatever
 * listeners the controller holds at run time.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

/**
 * Notify that ad completed.
 */
public final class AdCompletedNotifier implements Runnable {
  public final PlaybackController controller;

  public AdCompletedNotifier(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onAdCompleted();
    }
  }
}
