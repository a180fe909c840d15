/*
 * Serves as the error callback of the sign-in subscription, turning a thrown failure into the same
 * onError call that failed results take.
 */
package app.client.common.connect.mobile.login;

import com.symerex.client.connect.mobile.login.AbstractLoginActivity;
import com.symerex.client.connect.mobile.login.AuthenticateResult;

import app.log.AnalyticsLogger;
import rx.functions.Action1;

/**
 * A sign-in that failed with an exception instead of a result: logged, and shown as an error
 * without dialog or exception (which the screen shows as its generic network error).
 */
public class LoginErrorHandler implements Action1<Throwable> {

    public final AbstractLoginActivity activity;

    public LoginErrorHandler(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        AnalyticsLogger.getLog().e(AbstractLoginActivity.TAG, "sign-in failed: {}", throwable);
        // Passing a result rather than the throwable keeps a single error path in the activity.
        activity.onError(AuthenticateResult.createEmptyErrorResult());
    }
}
