/*
 * Logs an error from the buffering threshold timer under the fragment's tag. One shared instance
 * is used as the error callback.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.log.AnalyticsLogger;
import rx.functions.Action1;

/**
 * Logs a failure of the buffering threshold timer.
 */
public final class TimerErrorAction implements Action1<Throwable> {

    /**
     * Holds no state, so a single instance serves every subscription.
     */
    public static final TimerErrorAction LOG_ERROR = new TimerErrorAction();

    @Override
    public void call(Throwable error) {
        AnalyticsLogger.getLog().e(MobilePlaybackFragment.TAG, "buffering threshold timer failed: {}", error);
    }
}
