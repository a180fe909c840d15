/*
 * Runnable that calls onBufferingEnd on each listener of the given controller. It reads the
 * listener collection when run.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

/**
 * Notifies that buffering ended.
 */
public final class BufferingEndNotifier implements Runnable {
  public final PlaybackController controller;

  public BufferingEndNotifier(final PlaybackController controller) {
    super();

    this.controller = controller;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onBufferingEnd();
    }
  }
}
