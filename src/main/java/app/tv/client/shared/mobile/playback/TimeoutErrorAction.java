/*
 * Logs an error from the buffering timeout timer under the fragment's tag. One shared instance
 * serves as its RxJava error callback.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.log.AnalyticsLogger;
import rx.functions.Action1;

/**
 * Logs a failure of the buffering timeout timer.
 */
public final class TimeoutErrorAction implements Action1<Throwable> {

    /**
     * Holds no state, so one instance is shared.
     */
    public static final TimeoutErrorAction LOG_ERROR = new TimeoutErrorAction();

    @Override
    public void call(Throwable error) {
        AnalyticsLogger.getLog().e(MobilePlaybackFragment.TAG, "buffering timeout timer failed: {}", error);
    }
}
