/*
 * Runs the sign-in screen and its credential check. A login can run in two ways: through an Rx
 * observable passed to loginWithAuth, or through UserLoginTask, which calls the subclass's login
 * on a background thread and reports to mAuthSubscriber or onError. When credentials pass, the
 * screen registers a session listener and a global alert listener, then broadcasts the auth info;
 * the logged-in callback finishes the activity. The lifecycle methods keep the shared state in
 * line: onCreate wires the views, onResume refreshes the provider name and the learn-more link,
 * onStop cancels a pending authentication, and onDestroy unregisters listeners and broadcasts that
 * the screen was dismissed. The back key and a change-provider button can both return the user to
 * provider selection.
 */
package com.symerex.client.connect.mobile.login;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.log.event.auth.AuthSignInEvent;
import com.symerex.client.connect.core.log.event.payload.AuthPlatform;
import com.symerex.client.connect.core.log.event.payload.AuthService;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.MobiAuthErrorAlertGenerator;
import com.symerex.client.connect.core.ui.AnimatedButton;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.util.NetworkUtil;
import com.sparklight.tv.platform.R;

import app.client.common.connect.core.BaseActivity;
import app.client.common.connect.core.alerts.AuthErrorAlert;
import app.analytics.Analytics;
import app.log.AnalyticsLogger;
import app.client.common.connect.core.provider.ProviderManager;
import app.client.common.connect.core.sequences.ProviderChanger;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.client.common.connect.core.ui.dialog.GlobalAlertManager;
import app.ui.dialog.MessageDialog;
import app.utils.AppUtils;
import app.util.SharedPrefsManager;
import app.core.config.dictionary.ClientDictionary;
import app.media.client.main.core.navigation.ClientInfo;
import app.client.common.connect.mobile.login.DiagnosticDismissListener;
import app.client.common.connect.mobile.login.LoginErrorHandler;
import app.dialogs.ScreenHelpers;
import app.util.StringUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;

import rx.CompletableSubscriber;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Subclasses supply login and showSigninOptions. This class is also the click listener for the
 * cancel, forgot-password, change-provider and learn-more views.
 */
public abstract class AbstractLoginActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "LoginActivity";
    public static final int HIDE_KEYBOARD = 0;
    /**
     * Local broadcast sent once credentials are validated; EXTRA_AUTH_INFO carries the
     * AuthenticationInfo with it.
     */
    public static final String ACTION_USER_CREDENTIALS_VALIDATED = "symerex.intent.action.CREDENTIALS_VALIDATED";
    public static final String EXTRA_AUTH_INFO = "symerex.intent.extra.AUTH_INFO";

    /**
     * Sent from onDestroy on every teardown, including after a successful login, so receivers
     * cannot tell from this alone how the screen closed.
     */
    public static final String ACTION_LOGIN_SCREEN_DISMISSED = "symerex.intent.action.LOGIN_SCREEN_CANCELLED";

    /**
     * Dictionary keys read in onCreate. The button text uses the plain key on TV devices and the
     * mobile key on all others.
     */
    private static final String CHANGE_PROVIDER_MESSAGE_KEY = "change_provider_msg";
    private static final String CHANGE_PROVIDER_BTN_TXT_KEY = "change_provider_txt";
    private static final String CHANGE_PROVIDER_BTN_MOB_TXT_KEY = "change_provider_mobile_txt";
    /**
     * Keep track of the login task.
     */
    public UserLoginTask mAuthTask = null;

    public EditText mPasswordView;
    /**
     * Receives UserLoginTask results on the network-failure and success paths. It must be assigned
     * before such a task finishes, because onPostExecute dereferences it without a null check.
     */
    public Subscriber<? super AuthenticateResult> mAuthSubscriber;
    public Button mChangeProviderBtn;
    public TextView mLearnMoreTxtView;
    public TextView mTxtChangeProviderInfo;
    public TextView mProviderDisplayName;
    public TextView mForgotPasswordView;
    public EditText mUsernameView;
    private View mCancelLoginBtn;
    /**
     * Non-null while a loginWithAuth result is pending. The result handler and onStop clear it,
     * and loginInProgress reports progress from this field alone.
     */
    private Subscription mAuthenticateSubscription;
    private String mLearnMoreUrl;
    private String mLearnMoreTxt;

    /**
     * A separate progress flag, cleared by UserLoginTask on failure and by onStop. It can differ
     * from loginInProgress(), and only onKeyUp reads it.
     */
    private boolean mIsLoginInProgress;
    /**
     * Resolved once from the dependency provider when the activity is constructed.
     */
    private final LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
    /*
     * The listener that is notified of changes to the session.
     */
    private final LoginListener loginSequenceListener = new LoginListener() {
        @Override
        public void onLoggedIn() {
            loginController.unregisterListener(this);
            Analytics.logSignIn("Password");
            AnalyticsLogger.getLog().handleEvent(new AuthSignInEvent(AuthPlatform.SYMEREX, AuthService.SYMEREX_AUTH, true));
            // Determine if this was our first login.
            if (!SharedPrefsManager.getInstance().hasLoginHappened()) {
                SharedPrefsManager.getInstance().setLoginHappened();
            }

            // Finish this Activity - hide the login screen and allow
            // the underlying screen to become visible.
            finish();
        }

        @Override
        public void onLoggedOut() {
            loginController.unregisterListener(this);
            // On logout the screen stays open: the alert listener is dropped, the password
            // cleared, and onError is called with null because there is no result to pass.
            GlobalAlertManager.unregisterGlobalAlertListener(globalAlertListener);
            mPasswordView.setText(null);

            onError(null);
        }
    };
    /**
     * Null until finishRestOfLogin creates one; alertWasShown and the unregister calls read it.
     */
    public LoginFlowAlertListener globalAlertListener = null;

    /**
     * Hides the native keyboard for the given view.
     *
     * @param editView
     */
    public void hideKeyBoard(View editView) {
        AppUtils.hideNativeKeyBoard(editView);
    }

    /**
     * Subscribes to the given authentication observable and handles its result on the main thread.
     *
     * @param authObservable the observable that pushes the result of the login request
     */
    public final void loginWithAuth(Observable<AuthenticateResult> authObservable)
    {
        // Subscribes on the io scheduler and handles results on the main thread. Only onNext is
        // handled inline; errors raised by the observable go to LoginErrorHandler.
        mAuthenticateSubscription = authObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authenticateResult -> {
                    AnalyticsLogger.getLog().i(TAG, "authenticate result : {}", authenticateResult.getResult());
                    switch (authenticateResult.getResult()) {
                        case SUCCESS:
                            // A SUCCESS result must carry auth info. A null one stops the flow
                            // here instead of registering listeners and broadcasting without data.
                            if (authenticateResult.getAuthInfo() == null) {
                                throw new AssertionError("Got a null authInfo even though result was successful");
                            } else {
                                finishRestOfLogin(authenticateResult.getAuthInfo());
                            }
                            break;
                        case CANCELLED:
                            onError(authenticateResult);
                            break;
                        case ERROR:
                            // Assumes an ERROR result carries a non-null error, because its type
                            // and message are read for the log.
                            AnalyticsLogger.getLog().i("NET003DEBUG", "error during login: type = {}, message = {}", authenticateResult.getError().getErrorType(), authenticateResult.getError().getMessage());
                            onError(authenticateResult);
                            break;
                        default:
                            AnalyticsLogger.getLog().e(TAG, "Unknown authenticate result {}", authenticateResult.getResult());
                            onError(authenticateResult);
                    }
                    // Clearing the subscription marks the login as no longer in progress for
                    // loginInProgress(). This runs after every handled result except when the
                    // SUCCESS branch throws.
                    mAuthenticateSubscription = null;
                }, new LoginErrorHandler(this));
    }

    /**
     * Becomes true only after finishRestOfLogin has installed the listener and a global alert has
     * then been shown.
     */
    public boolean alertWasShown() {
        return globalAlertListener != null && globalAlertListener.alertShown;
    }

    /**
     * Performs the authentication request on the server with the given client and credentials.
     *
     * @param httpClient
     * @param username
     * @param password
     * @return
     */
    public abstract AuthenticationInfo login(OkHttpClient httpClient, String username, String password)
            throws IOException, AuthenticationException;

    /**
     * Disables the wifi and waits for the mobile data network. If it becomes available,
     * onWifiOff is run, otherwise a network error is reported to the subscriber.
     *
     * @param subscriber
     * @param onWifiOff
     */
    private void switchToMobileNetwork(final Subscriber<? super AuthenticateResult> subscriber, final Runnable onWifiOff) {
        // The observable blocks while polling, so it runs on a new thread. There is no observeOn,
        // so onWifiOff and the failure report also run on that background thread.
        createSwitchToMobileNetworkObservable(getApplicationContext())
        .subscribeOn(rx.schedulers.Schedulers.newThread())
        .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean mobileNetworkAvailable) {
                if (mobileNetworkAvailable) {
                    onWifiOff.run();
                } else {
                    // The network-error result is delivered only if the downstream subscriber is
                    // still listening, and is followed by completion.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(new AuthenticateResult(
                                                  new ErrorDialog.Builder(ErrorType.NETWORK_ERROR)
                                                  .message(R.string.cell_network_fail)
                                                  .analytics("error_auth", "Generic network error")
                                                  .build()));
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    private Observable<Boolean> createSwitchToMobileNetworkObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Turns Wi-Fi off, then checks mobile data once a second for up to the configured
                // retry count. For example, with a count of 10 it waits about ten seconds at most,
                // and a final check decides the result. An interrupted sleep is ignored and still
                // counts as one try.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                                          .getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(false);
                final Resources res = context.getResources();
                final int retryNumber = res.getInteger(R.integer.max_mobile_network_available_retry);
                int count = 0;
                while (!NetworkUtil.isMobileNetworkAvailable(context) && count < retryNumber) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ignored) {
                    }

                    count++;
                }

                // Emits exactly one Boolean and then completes, unless the subscriber has already
                // left.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(NetworkUtil.isMobileNetworkAvailable(context));
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Asks the user to turn off the wifi; once the dialog is dismissed, switches to the mobile network.
     *
     * @param subscriber
     * @param onWifiOff
     */
    public final void showTurnOffWifiDialog(final Subscriber<? super AuthenticateResult> subscriber, final Runnable onWifiOff) {
        // The dialog cannot be cancelled, so its single button is the only way out, and pressing
        // it starts the switch to the mobile network.
        new ErrorDialog.Builder(ErrorType.AUTHENTICATION_ERROR)
        .message(R.string.error_no_wifi_auth)
        .title(R.string.turn_off_wifi_title)
        .analytics("error_auth", "No Cellular Connection", getString(R.string.auth_error_no_network_connection_logging))
        .cancelable(false)
        .button(R.string.turn_off_wifi)
        .onErrorDismissed(new ErrorDialog.DismissListener() {
            @Override
            public void onUserDismissedError(ErrorType type) {
                switchToMobileNetwork(subscriber, onWifiOff);
            }
        })
        .show(this);
    }

    /**
     * Called  to show/hide the sign in options
     *
     * @param visible
     */
    public abstract void showSigninOptions(boolean visible);

    /**
     * Subclasses return true to make the forgot-password text an underlined link that opens a
     * browser; the default shows plain text.
     */
    public boolean shouldForgotPasswordLinkBeClickable() {
        return false;
    }

    /**
     * The clickable form expects the URL text to occur inside the message, and only that substring
     * is underlined. For example, a URL found at index 20 with length 15 underlines characters 20
     * to 35. TV devices always get the plain message.
     */
    private void configureForgotPasswordMsgView() {
        if (shouldForgotPasswordLinkBeClickable() && !AppManager.isTVDevice()) {
            String forgotPasswordStaticText = ClientDictionary.getInstance().getString(R.string.forgot_password_message);
            String forgotPasswordUrl = ClientDictionary.getInstance().getString(R.string.forgot_password_url);
            int urlStart = forgotPasswordStaticText.indexOf(forgotPasswordUrl);
            int urlEnd = urlStart + forgotPasswordUrl.length();

            SpannableString forgotPwdSpan = new SpannableString(forgotPasswordStaticText);
            forgotPwdSpan.setSpan(new UnderlineSpan(), urlStart, urlEnd, 0);
            mForgotPasswordView.setText(forgotPwdSpan);
            mForgotPasswordView.setOnClickListener(this);
        } else {
            mForgotPasswordView.setText(ClientDictionary.getInstance().getString(R.string.forgot_password_message));
        }
    }

    /**
     * Shows or hides the progress UI
     *
     * @param show If the progress UI should be shown or hidden
     */
    public void showProgressUI(boolean show) {
        // The progress layout is optional. Showing it hides the error view and the sign-in
        // options, but hiding it restores neither.
        final View layout = findViewById(R.id.progress_layout);
        if (layout != null) {
            layout.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // Hide the error.
                final View errorView = findViewById(R.id.login_error);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                // Hide the sign in options.
                showSigninOptions(false);
            }
        }
    }

    public void setIsLoginInProgress(boolean isLoginInProgress) {
        mIsLoginInProgress = isLoginInProgress;
    }

    /**
     * Called upon an unsuccessful authentication.
     *
     * @param result The result of the authentication attempt.
     */
    public void onError(final AuthenticateResult result) {
        // The task can get cancelled. At which point the result is null
        AnalyticsLogger.getLog().e(TAG, "authentication error. result {}", result != null ? result.getResult() : null);
    }

    /**
     * Finishes the rest of the login once the credentials were validated.
     */
    private void finishRestOfLogin(final AuthenticationInfo authInfo) {
        // Register to listen for changes to the session, especially logout.
        loginController.registerListener(loginSequenceListener);
        // now register to get alerts that may occur when trying to load the account
        GlobalAlertManager.registerGlobalAlertListener(globalAlertListener = new LoginFlowAlertListener());
        // Broadcast that the login page can be closed.
        LocalBroadcastManager.getInstance(this)
        .sendBroadcast(new Intent(ACTION_USER_CREDENTIALS_VALIDATED)
                       .putExtra(EXTRA_AUTH_INFO, authInfo));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        int id = v.getId();

        if (id == R.id.cancel_login) {
            // Cancel is visible only when anonymous mode is allowed. Finishing here still triggers
            // the dismissal broadcast in onDestroy.
            finish();
        } else if (id == R.id.forgot_password) {
            if (shouldForgotPasswordLinkBeClickable()) {
                Intent httpIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://" + ClientDictionary.getInstance().getString(R.string.forgot_password_url)));
                try {
                    startActivity(httpIntent);
                } catch (ActivityNotFoundException e) {
                    // With no activity able to open the link, the failure is only logged and the
                    // user sees nothing.
                    AnalyticsLogger.getLog().e(TAG, "Failed to open url with exception " + e.getMessage());
                }
            } else {
                String forgotPasswordMsg = ClientDictionary.getInstance().getString(R.string.forgot_password_message);
                new MessageDialog.ConfirmationDialogBuilder()
                .title(R.string.forgot_password_title)
                .message(forgotPasswordMsg)
                .show(this);
            }
        } else if (id == R.id.btn_change_provider) {
            // The current provider selection is cleared before the change sequence starts, the
            // same as on the back-key path.
            ProviderManager.getInstance().setVidSelected(false);
            changeProvider();
        } else if (id == R.id.learn_more_label_textview) {
            // mLearnMoreUrl and mLearnMoreTxt are filled in onResume, which is also the only place
            // this click listener is set.
            ClientInfo.goToURL(this, mLearnMoreUrl, mLearnMoreTxt, null, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and soft-input mode are configured before super.onCreate and before the
        // layout is inflated.
        ScreenHelpers.setScreenOrientation(this);
        ScreenHelpers.configureWindowSoftInputMode(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // All views here are looked up with null checks, so a layout may omit them. The cancel
        // button is shown only when anonymous mode is allowed.
        mCancelLoginBtn = findViewById(R.id.cancel_login);
        if (mCancelLoginBtn != null) {
            mCancelLoginBtn.setOnClickListener(this);
            boolean allowAnonymousMode = FeatureFlags.getAllowAnonymousMode();
            mCancelLoginBtn.setVisibility(allowAnonymousMode ? View.VISIBLE : View.GONE);
        }

        final View loginLayoutContainer = findViewById(R.id.login_layout_container);
        if (loginLayoutContainer != null) {
            // A touch on the container itself hides the keyboard and consumes the event; touches
            // reported for other views pass through.
            loginLayoutContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                // Motion event interface - allow the user to tap out of the keyboard to any
                // presented buttons.
                public boolean onTouch(View view, MotionEvent event) {
                    if (view.getId() == R.id.login_layout_container) {
                        hideKeyBoard(view);
                        return true;
                    }
                    return false;
                }
            });
        }
        mForgotPasswordView = findViewById(R.id.forgot_password);
        if (null != mForgotPasswordView) {
            configureForgotPasswordMsgView();
        }
        mTxtChangeProviderInfo = findViewById(R.id.txt_change_provider_info);
        if (null != mTxtChangeProviderInfo) {
            // The provider info text appears only after a first login with multi-VID enabled. The
            // change-provider button below appears only before one, so at most one of the two is
            // set up.
            if (FeatureFlags.getEnableMultiVid() && SharedPrefsManager.getInstance().hasLoginHappened()) {
                mTxtChangeProviderInfo.setVisibility(View.VISIBLE);
                mTxtChangeProviderInfo.setText(ClientDictionary.getInstance().getString(CHANGE_PROVIDER_MESSAGE_KEY));
            } else {
                mTxtChangeProviderInfo.setVisibility(View.GONE);
            }
        }

        mProviderDisplayName = findViewById(R.id.txt_provider_name);

        if (FeatureFlags.getEnableMultiVid() && !SharedPrefsManager.getInstance().hasLoginHappened()) {
            if (AppManager.isTVDevice()) {
                // On TV the view is cast to AnimatedButton, so the TV layout must provide that
                // type under this id.
                mChangeProviderBtn = (AnimatedButton) findViewById(R.id.btn_change_provider);
                mChangeProviderBtn.setText(ClientDictionary.getInstance().getString(CHANGE_PROVIDER_BTN_TXT_KEY));
            } else {
                mChangeProviderBtn = findViewById(R.id.btn_change_provider);
                mChangeProviderBtn.setText(ClientDictionary.getInstance().getString(CHANGE_PROVIDER_BTN_MOB_TXT_KEY));
            }
            mChangeProviderBtn.setVisibility(View.VISIBLE);
            mChangeProviderBtn.setOnClickListener(this);
        }

        mLearnMoreTxtView = findViewById(R.id.learn_more_label_textview);
        // Paired with the unsubscribe call in onDestroy.
        subscribeToDictionaryLanguageChangedObservable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering both listeners here covers screens destroyed before a logged-in or
        // logged-out callback arrives.
        loginController.unregisterListener(loginSequenceListener);
        GlobalAlertManager.unregisterGlobalAlertListener(globalAlertListener);

        // Broadcast that the login screen was dismissed.
        Intent intent = new Intent();
        intent.setAction(ACTION_LOGIN_SCREEN_DISMISSED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Unsubscribe to the dictionary observable
        unsubscribeToDictionaryLanguageChangedObservable();
    }

    @Override
    public ErrorDialog.DismissListener getOnErrorListener() {
        // No dismiss listener is supplied for error dialogs raised through the base activity.
        return null;
    }

    @Override
    public void refreshUI(String state) {
        // unused
    }

    @Override
    public void logScreenView(final String screenName) {
        // unused
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Without anonymous mode, back is always consumed, so the user cannot leave the screen
        // this way. For example, with multi-VID on, no prior login and no login in progress, back
        // reopens provider selection; in any other case it does nothing.
        if (KeyEvent.KEYCODE_BACK == keyCode && !FeatureFlags.getAllowAnonymousMode()) {
            if (FeatureFlags.getEnableMultiVid()
                    && !SharedPrefsManager.getInstance().hasLoginHappened()
                    && !mIsLoginInProgress) {
                // unselect provider in provider manager
                ProviderManager.getInstance().setVidSelected(false);
                changeProvider();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void changeProvider() {
        // Runs the provider-change sequence on a new thread and reports on the main thread. On
        // failure the dialog type depends on connectivity: a generic error when a network is
        // available, a network error when none is.
        new ProviderChanger()
        .changeProvider(this)
        .subscribeOn(rx.schedulers.Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CompletableSubscriber() {
            @Override
            public void onCompleted() {
                AnalyticsLogger.getLog().d(TAG, "Change Provider Sequence Completed.");
            }

            @Override
            public void onError(Throwable throwable) {
                AnalyticsLogger.getLog().e(TAG, "onError called for Change Provider Sequence, Error: {}", throwable);
                ErrorDialog.Builder errorBuilder = null;
                if(NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    errorBuilder = new ErrorDialog.Builder(ErrorType.GENERIC_ERROR);
                }else {
                    errorBuilder = new ErrorDialog.Builder(ErrorType.NETWORK_ERROR);
                }
                errorBuilder.sequenceError()
                .exception(throwable)
                .show();
            }

            @Override
            public void onSubscribe(Subscription subscription) {}

        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // A pending loginWithAuth result is dropped when the screen stops, and the progress UI and
        // flag are reset, so a restarted screen begins idle.
        if (mAuthenticateSubscription != null) {
            mAuthenticateSubscription.unsubscribe();
            mAuthenticateSubscription = null;
        }
        showProgressUI(false);
        setIsLoginInProgress(false);
    }

    public final boolean loginInProgress() {
        // Reflects only the observable path; a running UserLoginTask does not make this true.
        return mAuthenticateSubscription != null;
    }

    public void setCancelButtonEnabled(final boolean isEnabled) {
        //In some cases mCancelLoginBtn might not have been set
        if (mCancelLoginBtn == null) {
            return;
        }

        // Posting to the view's queue moves the change onto the UI thread, because UserLoginTask
        // calls this from doInBackground.
        mCancelLoginBtn.post(new Runnable() {
            @Override
            public void run() {
                mCancelLoginBtn.setEnabled(isEnabled);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both views must exist. The provider name is refreshed on every resume because a provider
        // change may have happened while the screen was hidden.
        if (mProviderDisplayName != null && mForgotPasswordView != null) {
            mProviderDisplayName.setText(ProviderManager.getInstance().getProviderDisplayName());
            mProviderDisplayName.setVisibility(FeatureFlags.getEnableMultiVid() ? View.VISIBLE : View.GONE);
            configureForgotPasswordMsgView();
        }

        // Only phones and tablets show the learn-more link, and only when the dictionary URL is
        // non-empty and well formed; otherwise the view keeps its layout state.
        if (mLearnMoreTxtView != null && (AppManager.isMobile() || AppManager.isTablet())) {
            mLearnMoreUrl = ClientDictionary.getInstance().getString(R.string.learn_more_about_url);

            if (StringUtils.isValid(mLearnMoreUrl) && URLUtil.isValidUrl(mLearnMoreUrl)) {
                // {CARRIER_DISPLAY_NAME} in the learn-more text is replaced with the app name, and
                // the whole resulting string is underlined.
                ImmutableMap<String, String> learnMoreMessageMap =
                    ImmutableMap.of("{CARRIER_DISPLAY_NAME}", ClientDictionary.getInstance().getString(R.string.app_name));

                mLearnMoreTxt = ClientDictionary.getInstance().getStringReplaced(R.string.learn_more_about, learnMoreMessageMap);
                SpannableString learnMoreSpan = new SpannableString(mLearnMoreTxt);
                learnMoreSpan.setSpan(new UnderlineSpan(), 0, learnMoreSpan.length(), 0);

                mLearnMoreTxtView.setText(learnMoreSpan);
                mLearnMoreTxtView.setVisibility(View.VISIBLE);
                mLearnMoreTxtView.setOnClickListener(this);
            }
        }

    }

    /**
     * Only this class can create one, through finishRestOfLogin. The flag turns true on the first
     * global alert and is never reset.
     */
    public static class LoginFlowAlertListener
    implements GlobalAlertManager.AlertRegistry.AlertListener {
        public boolean alertShown;

        private LoginFlowAlertListener() {
            alertShown = false;
        }

        @Override
        public void alertShown(AlertDialog globalAlert) {
            alertShown = true;
        }
    }

    /**
     * Represents an asynchronous login task used to authenticate
     * the user.
     */
    public class UserLoginTask
    extends AsyncTask<Void, Void, Pair<AuthenticationInfo, LoginError>> {

        private final String mEmail;
        private final String mPassword;

        /**
         * Holds the credentials for one attempt; an AsyncTask instance runs only once.
         */
        public UserLoginTask(String email, String password) {
            mEmail = email;
            mPassword = password;
        }

        @Override
        public void onCancelled() {
            // A cancelled task reports a null result to onError.
            mAuthTask = null;
            onError(null);
        }

        @Override
        public Pair<AuthenticationInfo, LoginError> doInBackground(Void... params) {
            try {
                OkHttpClient okHttpClient = AppManager.getDependencyProvider()
                                          .provideAuthRestConnector()
                                          .getHttpClient(AbstractLoginActivity.this);
                // The subclass performs the request on the background thread. Success returns the
                // auth info paired with no error.
                final AuthenticationInfo authInfo = login(okHttpClient, mEmail, mPassword);
                return Pair.create(authInfo, null);

            } catch (AuthenticationException ex) {
                final ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();

                // Failure paths reset the progress flag and re-enable cancel from the background
                // thread; the button change is posted to the UI thread.
                setIsLoginInProgress(false);
                setCancelButtonEnabled(true);

                // In the diagnostic path, the incorrect-credentials text is used only for one
                // specific error code and an empty message otherwise. The empty message later
                // skips the inline field error, and the error is flagged to show a diagnostic
                // code.
                if (MobiAuthErrorAlertGenerator.shouldShowDiagnosticMessage(ex)) {
                    return Pair.create(null, LoginError.create(("IDAM4013".equalsIgnoreCase(ex.getErrorCode())) ?
                                                               dictionary.getString(R.string.error_incorrect_credentials) : "", ex).showDiagnosticCode());
                } else {
                    AnalyticsLogger.getLog().e(TAG, "UserLoginTask exception {}", ex.toString());
                    return Pair.create(null, LoginError.create(dictionary.getString(R.string.error_incorrect_credentials), ex));
                }

            } catch (IOException ex) {
                setIsLoginInProgress(false);
                setCancelButtonEnabled(true);
                AnalyticsLogger.getLog().e(TAG, "UserLoginTask exception {}", ex.toString());

                final ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
                // This message text is what onPostExecute compares against to recognise a network
                // failure.
                return Pair.create(null, new LoginError(dictionary.getString(R.string.error_login_network)));
            }
        }

        @Override
        public void onPostExecute(final Pair<AuthenticationInfo, LoginError> result) {
            // Runs on the main thread. doInBackground returns a pair on each handled path, with
            // exactly one side set.
            final AuthenticationInfo authInfo = result.first;
            final LoginError loginError = result.second;
            mAuthTask = null;
            if (loginError != null) {
                // Complete failure during authentication.
                if (getString(R.string.error_login_network).equals(loginError.getMessage())) {
                    Analytics.logAuthError("Generic server error", getString(R.string.obe_server_error_logging));

                    // report the server error to the subscriber
                    if (!mAuthSubscriber.isUnsubscribed()) {
                        mAuthSubscriber.onNext(new AuthenticateResult(
                                                   new ErrorDialog.Builder(ErrorType.AUTHENTICATION_ERROR)
                                                   .title(R.string.server_error_title)
                                                   .message(R.string.obe_server_error)
                                                   .build()));
                        mAuthSubscriber.onCompleted();
                    }
                } else {
                    // The inline error on the password field appears only on non-TV devices and
                    // only when the message is non-empty.
                    if (!AppManager.isTVDevice() && StringUtils.isValid(loginError.getMessage())) {
                        mPasswordView.setError(loginError.getMessage());
                        mPasswordView.requestFocus();
                    }

                    if (loginError.getShouldShowDiagnosticCode()) {
                        final ClientDictionary dictionary = AppManager.getDependencyProvider()
                                                                      .provideClientDictionary();

                        // The alert's title, message, button and diagnostic code come from the
                        // HTTP status and error code.
                        AuthErrorAlert generator = new MobiAuthErrorAlertGenerator(dictionary,
                                                                                                loginError.getHttpCode(),
                                                                                                loginError.getCode(),
                                                                                                null);

                        String diagnosticCode = generator.getCode();
                        boolean showAuthDiagnosticCode = true;
                        // For these two codes the diagnostic code is replaced by an empty string
                        // unless the feature flag allows showing it.
                        if (("IDM4013".equalsIgnoreCase(loginError.getCode()) ||
                                "IDM4011".equalsIgnoreCase(loginError.getCode()))
                                && !FeatureFlags.getShowAuthDiagnosticCode()) {
                            showAuthDiagnosticCode = false;
                        }

                        ErrorDialog.Builder dialogBuilder = new ErrorDialog.Builder(ErrorType.AUTHENTICATION_ERROR)
                        .title(generator.getTitle())
                        .message(generator.getMessage())
                        .diagnosticCode(showAuthDiagnosticCode ? diagnosticCode : "")
                        .button(generator.getButton())
                        .onErrorDismissed(new DiagnosticDismissListener(this));

                        ErrorDialog errorDialog = dialogBuilder.build();
                        // The dialog is handed to onError rather than shown here, so subclasses
                        // decide how to present it.
                        onError(new AuthenticateResult(errorDialog));
                    } else {
                        // Errors without a diagnostic code are converted to an exception-based
                        // result.
                        onError(new AuthenticateResult(LoginError.toMobiErrorException(loginError)));
                    }
                }
            } else {
                if (!mAuthSubscriber.isUnsubscribed()) {
                    // Remember the username of the successful login
                    SharedPrefsManager.getInstance().setLastLoggedUsername(mEmail);
                    mAuthSubscriber.onNext(new AuthenticateResult(authInfo));
                    mAuthSubscriber.onCompleted();
                }
            }
        }
    }
}
