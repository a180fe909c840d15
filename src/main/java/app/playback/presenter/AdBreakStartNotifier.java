/*
 * Runnable that calls onAdBreakStarted on each listener held by the given controller. It reads the
 * controller's listener collection when run, not when built.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

/**
 * Notify that ad break has started.
 */
public final class AdBreakStartNotifier implements Runnable {
  public final PlaybackController controller;

  public AdBreakStartNotifier(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : this.controller.listeners) {
      listener.onAdBreakStarted();
    }
  }
}
