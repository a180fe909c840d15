/*
 * Runnable that hands the same ID3 byte array to each of the controller's listeners. The array
 * reference is shared, so a listener that changes its contents affects the listeners after it.
 */
package app.playback.presenter;

import app.playback.PlaybackListener;

/**
 * Notify the ID3 data by notifying the playback listeners.
 */
public final class ID3Notifier implements Runnable {
  public final byte[] id3Data;

  public final PlaybackController controller;

  public ID3Notifier(final PlaybackController controller, final byte[] id3Data) {
    super();

    this.controller = controller;
    this.id3Data = id3Data;
  }

  @Override
  public void run() {
    for (final PlaybackListener listener : controller.listeners) {
      listener.onID3(id3Data);
    }
  }
}
