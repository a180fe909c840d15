package app.details.ui;

import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;

import app.log.AnalyticsLogger;

import rx.functions.Action1;

public final class ErrorLogAction implements Action1<Throwable> {
    /**
     * It holds no state, so one shared instance serves every subscriber.
     */
    public static final ErrorLogAction instance = new ErrorLogAction();

    @Override
    public final void call(Throwable error) {
        // Only the message is logged, not the stack trace; error must not be null.
        AnalyticsLogger.getLog().e(ChannelDetailsActivity.TAG, error.getMessage());
    }
}
