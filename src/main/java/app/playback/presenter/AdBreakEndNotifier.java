/*
 * Runnable that calls onAdBreakEnded on each listener registered with the given controller,
 * reading the controller's listener collection only when run.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

public final class AdBreakEndNotifier implements Runnable {
  public final PlaybackController controller;

  public AdBreakEndNotifier(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : this.controller.listeners) {
      listener.onAdBreakEnded();
    }
  }
}
