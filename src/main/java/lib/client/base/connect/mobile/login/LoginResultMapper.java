/*
 * Fits where a sign-in result must become an Observable, as in flatMap. Results other than SUCCESS
 * pass through unchanged and nothing is saved for them.
 */
package lib.client.base.connect.mobile.login;

import com.symerex.client.connect.core.login.SmartLockStoreKt;
import com.symerex.client.connect.core.login.UserCredentials;
import com.symerex.client.connect.mobile.login.AuthenticateResult;
import com.symerex.client.connect.mobile.login.UsernamePasswordLoginActivity;

import rx.Observable;
import rx.functions.Func1;

/**
 * Passes each sign-in result on; a successful one first has the typed credentials kept in the
 * device's credential store (Smart Lock), which fills the form the next time.
 */
public class LoginResultMapper implements Func1<AuthenticateResult, Observable<AuthenticateResult>> {

    public final UsernamePasswordLoginActivity activity;

    public LoginResultMapper(UsernamePasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<AuthenticateResult> call(AuthenticateResult result) {
        if (result.getResult() == AuthenticateResult.ResultType.SUCCESS) {
            // The fields are read when the result arrives, so what is saved is whatever they hold
            // at that moment.
            UserCredentials credentials = new UserCredentials(activity.mUsernameView.getText().toString(),
                    activity.mPasswordView.getText().toString());
            // andThen emits the result only after save completes; if save fails, that error goes
            // downstream instead of the result.
            return SmartLockStoreKt.getSmartLockStore(activity).save(credentials).andThen(Observable.just(result));
        }
        return Observable.just(result);
    }
}
