/*
 * Logger listener that forwards each debug, error, info and verbose message from the player engine
 * to the app's analytics log, with tag and text unchanged. The controller passed to the
 * constructor is not kept.
 */
package app.playback.presenter;

import app.log.AnalyticsLogger;
import player.engine.logging.Logger;

public class PlayerLogForwarder implements Logger.LogListener {
  public PlayerLogForwarder(final PlaybackController controller) {
    super();
  }

  @Override
  public void d(final String tag, final String message) {
    AnalyticsLogger.getLog().d(tag, message);
  }

  @Override
  public void e(final String tag, final String message) {
    AnalyticsLogger.getLog().e(tag, message);
  }

  @Override
  public void i(final String tag, final String message) {
    AnalyticsLogger.getLog().i(tag, message);
  }

  @Override
  public void v(final String tag, final String message) {
    AnalyticsLogger.getLog().v(tag, message);
  }
}
