/*
 * Runnable that calls onAdPeriodEnded on each listener of the given controller. It reads the
 * controller's current listener collection at run time.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

/**
 * Notify that ad period end.
 */
public final class AdPeriodEndNotifier implements Runnable {
  public final PlaybackController controller;

  public AdPeriodEndNotifier(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onAdPeriodEnded();
    }
  }
}
