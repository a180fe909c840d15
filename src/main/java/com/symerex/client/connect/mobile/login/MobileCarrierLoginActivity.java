/*
 * Supplies the carrier flow's Rx observable: on subscribe it checks for a mobile network and
 * either signs in directly or first shows the Wi-Fi dialog, whose continuation runs the same
 * carrierSignIn. carrierSignIn turns any exception into an error-dialog result rather than an Rx
 * error. A subscriber therefore gets exactly one AuthenticateResult and completion, unless it has
 * unsubscribed. setContentView swaps the base login layout for the carrier layout.
 */
package com.symerex.client.connect.mobile.login;

import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.util.NetworkUtil;
import com.sparklight.tv.platform.R;

import java.io.IOException;

import app.log.AnalyticsLogger;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import okhttp3.OkHttpClient;
import rx.Observable;
import rx.Subscriber;

/**
 * Carrier sign-in: the mobile network vouches for the subscriber (the identity service's carrier
 * sign-in over the carrier connector's client), so it needs mobile data. On Wi-Fi the user is
 * first asked to turn Wi-Fi off (the base class's Wi-Fi helper, which waits for mobile data).
 * The screen has its own layout, with the inline error label and the carrier button.
 */
public class MobileCarrierLoginActivity extends CarrierLoginActivity {

    @Override
    public Observable<AuthenticateResult> createCarrierAuthObservable() {
        return Observable.create((Subscriber<? super AuthenticateResult> subscriber) -> {
            if (!NetworkUtil.isMobileNetworkAvailable(this)) {
                // The dialog is shown on the UI thread because the subscribe body may run on
                // another thread.
                runOnUiThread(() -> showTurnOffWifiDialog(subscriber, () -> carrierSignIn(subscriber)));
            } else {
                carrierSignIn(subscriber);
            }
        });
    }

    public void carrierSignIn(Subscriber<? super AuthenticateResult> subscriber) {
        AuthenticateResult result;
        try {
            OkHttpClient httpClient = AppManager.getDependencyProvider().provideCarrierRestConnector().getHttpClient(this);
            // Uses the carrier connector's client, not the auth connector's, so the request goes
            // through the carrier path the sign-in depends on.
            result = new AuthenticateResult(AppManager.getDependencyProvider().provideAuthController().getIdmPlugin()
                    .carrierSignIn(httpClient));
        } catch (Exception e) {
            AnalyticsLogger.getLog().e(TAG, "carrier sign-in failed: {}", e);
            result = new AuthenticateResult(new ErrorDialog.Builder(ErrorType.AUTHENTICATION_ERROR)
                    .message(R.string.sign_in_carrier_failure_message)
                    .build());
        }
        // Skips emitting to a subscriber that has gone, e.g. when the screen was left while the
        // sign-in ran.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(result);
            subscriber.onCompleted();
        }
    }

    /** Not used by the carrier flow; signs in with username and password like LoginActivity. */
    @Override
    public AuthenticationInfo login(OkHttpClient httpClient, String username, String password)
            throws IOException, AuthenticationException {
        return AppManager.getDependencyProvider().provideAuthController().getIdmPlugin()
                .signIn(httpClient, username, password);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only the base login layout is replaced; any other layout id passes through unchanged.
        super.setContentView(layoutResID == R.layout.activity_login ? R.layout.activity_carrier_login : layoutResID);
    }

    @Override
    public String getScreenName() {
        return "OBE/Carrier Sign In";
    }
}
