/*
 * Runnable that reports an ad start to each listener of the controller. It passes the payload
 * captured at construction unchanged, and it may be null.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

public final class AdStartedNotifier implements Runnable {
  public final PlaybackController controller;
  public final Object payload;

  public AdStartedNotifier(final PlaybackController controller, final Object payload) {
    super();

    this.controller = controller;
    this.payload = payload;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onAdStarted(payload);
    }
  }
}
