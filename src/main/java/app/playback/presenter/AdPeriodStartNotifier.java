/*
 * Runnable that calls onAdPeriodStarted on each listener of the given controller. It reads the
 * controller's current listener collection at run time.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

/**
 * Notify that ad period started.
 */
public final class AdPeriodStartNotifier implements Runnable {
  public final PlaybackController controller;

  public AdPeriodStartNotifier(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onAdPeriodStarted();
    }
  }
}
