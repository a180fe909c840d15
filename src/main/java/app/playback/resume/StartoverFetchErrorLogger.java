/*
 * Stateless Rx error callback, shared through a single instance, that logs the throwable's string
 * form as an error under the start-over presenter tag.
 */
package app.playback.resume;

import app.log.AnalyticsLogger;

public final class StartoverFetchErrorLogger implements rx.functions.Action1<Throwable>
{
  public static final StartoverFetchErrorLogger INSTANCE = new StartoverFetchErrorLogger();

  @Override
  public final void call(Throwable throwable)
  {
    AnalyticsLogger.getLog().e(StartOverPresenter.TAG, "fetchStartoverOptions error: {}",
        throwable.toString());
  }
}
