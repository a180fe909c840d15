/*
 * Runnable that reports one seek, from seekFrom to seekTo, to each of the controller's listeners.
 * Both positions are fixed at construction and passed unchanged.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

/**
 * Notify the seeking change.
 */
public final class SeekNotifier implements Runnable {
  public final long seekFrom;

  public final long seekTo;

  public final PlaybackController controller;

  public SeekNotifier(final PlaybackController controller, final long seekFrom, final long seekTo) {
    super();

    this.controller = controller;
    this.seekFrom = seekFrom;
    this.seekTo = seekTo;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onSeek(seekFrom, seekTo);
    }
  }
}
