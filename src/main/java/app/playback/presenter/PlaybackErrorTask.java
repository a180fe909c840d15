/*
 * Runnable for a playback failure at a url and position. In order, it updates the shared media
 * error info from the controller's current media item and log, has the controller record the error
 * state, then has it notify the error.
 */
package app.playback.presenter;

import app.log.AnalyticsLogger;

/**
 * Handle the playback error.
 */
public final class PlaybackErrorTask implements Runnable {
  public final String url;
  public final long position;
  public final PlaybackController controller;

  public PlaybackErrorTask(final PlaybackController controller, final String url, final long position) {
    super();

    this.controller = controller;
    this.url = url;
    this.position = position;
  }

  @Override
  public void run() {
    AnalyticsLogger.getLog().getMediaErrorInfo().update(controller.mediaItem, controller.mediaLog);
    controller.recordErrorState(url, position);
    controller.notifyError(url, position);
  }
}
