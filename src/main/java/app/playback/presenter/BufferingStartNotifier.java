/*
 * Runnable that calls onBufferingStart on each listener of the given controller. It reads the
 * listener collection when run.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

/**
 * Notify that buffering started.
 */
public final class BufferingStartNotifier implements Runnable {
  public final PlaybackController controller;

  public BufferingStartNotifier(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onBufferingStart();
    }
  }
}
