package com.symerex.client.connect.mobile.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.login.MobiAuthErrorAlertGenerator;
import com.symerex.client.connect.core.login.SmartLockStoreKt;
import com.symerex.client.connect.core.login.UserCredentials;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.mobile.login.AuthenticateResult.ResultType;
import com.symerex.client.rest.MobiErrorException;
import com.sparklight.tv.platform.R;

import lib.client.base.connect.core.alert.AlertGenerator;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.util.SharedPrefsManager;
import app.core.config.dictionary.ClientDictionary;
import app.client.common.connect.core.provider.ProviderManager;
import app.log.AnalyticsLogger;
import lib.client.base.connect.mobile.login.ClearFieldsOnDismiss;
import lib.client.base.connect.mobile.login.LoginEditorActionListener;
import lib.client.base.connect.mobile.login.LoginResultMapper;
import lib.client.base.connect.mobile.login.PasswordFocusListener;
import app.dialogs.ScreenHelpers;
import app.util.StringUtils;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.internal.subscriptions.Unsubscribed;

public abstract class UsernamePasswordLoginActivity extends AbstractLoginActivity
{

	/**
	 * Intent extra holding the email address used to pre-fill the username field.
	 */
	public static final String EXTRA_EMAIL = "com.example.android.authenticatordemo.extra.EMAIL";

	/**
	 * Label for logging.
	 */
	public static final String TAG = LoginActivity.class.getSimpleName();
	private ErrorDialog.OnErrorDismissedListener mClearFieldsOnDismissedError;

	private String		mEmail;	 // Email address entered for login.

	private String		mProviderName;	// Current provider used to authenticate username/password

	/** Button to login with username and password. */
	private Button		mLoginBtn;
	private final	ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
	private Subscription mCredentialFetchSubscription = Unsubscribed.INSTANCE;

	/**
	 * Attempts to sign in with the account specified by the login form.
	 * If there are form errors (missing fields, too short password), the
	 * errors are presented and no actual login attempt is made.
	 */
	private void attemptSymeRexLogin() {
		AnalyticsLogger.getLog().i(TAG, "Attempt Login");

		// A non-null task means a login is already running. Repeated taps or editor actions are
		// ignored.
		if (mAuthTask != null) {
			return;
		}

		mEmail = mUsernameView.getText().toString();
		String password	   = mPasswordView.getText().toString();

		// On failure, field errors are shown and no request is made.
		if (validateUsernamePasswordRules(password, mEmail))
		{
			// disable the cancel button while the login is in progress
			setCancelButtonEnabled(false);
			setIsLoginInProgress(true);
			showProgressUI(true);
			// The raw result passes through LoginResultMapper before loginWithAuth sees it.
			loginWithAuth(createSymeRexAuthObservable(password).flatMap(new LoginResultMapper(this)));
		} else {
			showProgressUI(false); // e.g. stored Smart Lock credentials that fail the rules
		}
	}

	public abstract boolean shouldShowForgotPasswordLink();
	public abstract String getSignInDescription();

	private Observable<AuthenticateResult> createSymeRexAuthObservable(String password){
		// cold Observable
		return Observable.<AuthenticateResult>create(subscriber -> {
			AnalyticsLogger.getLog().d(TAG, "Executing login task");
			mAuthSubscriber = subscriber;
			mAuthTask = new UserLoginTask(mEmail, password);
			mAuthTask.execute();

		}).subscribeOn(AndroidSchedulers.mainThread());	//ensure that UI actions happen on the UI thread...
	}

	private void retrieveCredentialsFromSmartLock() {
		// Called from every onStart. It skips when a fetch is still pending or a login task
		// exists.
		if(!mCredentialFetchSubscription.isUnsubscribed() || mAuthTask != null) {
			return;
		}

		showProgressUI(true);
		// Callbacks touch views, so they are delivered on the main thread.
		mCredentialFetchSubscription = SmartLockStoreKt.getSmartLockStore(this).retrieve().observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<UserCredentials>() {
					@Override public void onSuccess(UserCredentials userCredentials) {
						mUsernameView.setText(userCredentials.getUsername());
						mPasswordView.requestFocus();
						// Without a stored password, only the username is prefilled and the user
						// stays on the form.
						if(StringUtils.isValid(userCredentials.getPassword())) {
							mPasswordView.setText(userCredentials.getPassword());
							// Goes through onClick, so stored credentials pass the same validation
							// as typed ones.
							mLoginBtn.callOnClick();
						} else {
							showProgressUI(false); // Stop showing spinner and stay on username/password page
						}
						// Marks the fetch finished so a later onStart can fetch again.
						unsubscribe();
					}

					@Override
					public void onError(final Throwable throwable) {
						AnalyticsLogger.getLog().d("SmartLock", "Failed to acquire credentials: {}", throwable);
						showProgressUI(false); // Stop showing spinner and stay on username/password page
						unsubscribe();
					}
				});
	}

	/**
	 * The second argument is checked as the username (callers pass mEmail). Returns true only when
	 * both pass. A password shorter than 4 characters fails, e.g. "abc".
	 */
	private boolean validateUsernamePasswordRules(String password, String username) {
		// Reset errors.
		mUsernameView.setError(null);
		mPasswordView.setError(null);

		boolean cancel = false;
		View focusView = null;

		// Check for a valid password
		if (StringUtils.isEmpty(password))
		{
			mPasswordView.setError(dictionary.getString(R.string.error_field_required));
			focusView = mPasswordView;
			cancel = true;
		}
		else if (password.length() < 4)
		{
			mPasswordView.setError(dictionary.getString(R.string.error_invalid_password));
			focusView = mPasswordView;
			cancel = true;
		}

		// Check that a username was entered.
		if (StringUtils.isEmpty(username))
		{
			mUsernameView.setError(dictionary.getString(R.string.error_field_required));
			focusView = mUsernameView;
			cancel = true;
		}

		if (!cancel) {
			return true;
		} else {
			// There was an error; don't attempt login and focus the form field with an error.
			focusView.requestFocus();

			// On TV devices, clear the field errors and show an error dialog when both fields are empty.
			if (AppManager.isTVDevice() && StringUtils.isEmpty(password) && StringUtils.isEmpty(username)) {
				mUsernameView.setError(null);
				mPasswordView.setError(null);
				new ErrorDialog.Builder(ErrorType.AUTHENTICATION_ERROR).title(R.string.username_password_incorrect_label).message(" ")
						.button(R.string.sign_in_carrier_failure_dialog_btn_try_again)
						.onErrorDismissed(mClearFieldsOnDismissedError).show(this);
			}

			return false;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded, whatever its request code, so the SmartLock store can act on
		// its own.
		SmartLockStoreKt.getSmartLockStore(this).onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Performs username/password login when the sign-in button is clicked.
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.login_btn_signin) {
			hideKeyBoard(v);

			attemptSymeRexLogin();
		}
		else {
			super.onClick(v);
		}
	}

	/**
	 * Loads layouts and performs setup that is performed once when activity is created.
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		showSigninOptions(true);

		// Set up the login form.
		mEmail = getIntent().getStringExtra(EXTRA_EMAIL);

		mUsernameView = findViewById(R.id.login_edit_username);
		mUsernameView.setHint(dictionary.getString(R.string.username_placeholder));
		// An email passed in the intent takes precedence over the last logged-in username.
		if (mEmail != null) {
			mUsernameView.setText(mEmail);
		} else {
			String username = SharedPrefsManager.getInstance().getLastLoggedUsername();
			if (StringUtils.isValid(username)) {
				mUsernameView.setText(username);
			}
		}

		mUsernameView.setOnEditorActionListener(new LoginEditorActionListener(this));

		mPasswordView = findViewById(R.id.login_edit_passwd);
		mPasswordView.setHint(dictionary.getString(R.string.password_placeholder));
		mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
			// Enter hides the keyboard. Only the listed action ids start login and consume the
			// event.
			if(keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER){
				hideKeyBoard(textView);
			}

			if (id == R.id.login || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_SEND) {
				attemptSymeRexLogin();
				return true;
			}
			return false;
		});

		// Index 2 is the right-hand compound drawable. It starts hidden, and focus handling is
		// left to PasswordFocusListener.
		Drawable clearButton = mPasswordView.getCompoundDrawables()[2];
		if (clearButton != null) {
			clearButton.setVisible(false, false);
		}
		mPasswordView.setOnFocusChangeListener(new PasswordFocusListener(this));

		mLoginBtn = findViewById(R.id.login_btn_signin);
		if (mLoginBtn != null) {
			mLoginBtn.setOnClickListener(this);
			mLoginBtn.setText(dictionary.getString(R.string.sign_in_button_title));
		}

		// Created after the views exist, because dismissing an error dialog clears these fields.
		mClearFieldsOnDismissedError = new ClearFieldsOnDismiss(this);
		if(mForgotPasswordView != null && !shouldShowForgotPasswordLink()) {
			mForgotPasswordView.setVisibility(View.GONE);
		}
	}

	/**
	 * Invoked when login returns an error.
	 * @param authResult result of previous login challenge.
	 */
	@Override
	public void onError(final AuthenticateResult authResult)
	{
		showProgressUI(false);
		showSigninOptions(true);

		// Layouts with an inline error label show only the generic message; dialogs are used only
		// when the label is absent.
		TextView error = findViewById(R.id.login_error);
		if (error != null)
		{
			error.setText(dictionary.getString(R.string.sign_in_form_failure_message));
			error.setVisibility(View.VISIBLE);
		} else {
			// Avoids stacking a second dialog over one already shown.
			if (alertWasShown()) {
				return;
			}

			ResultType result = authResult != null ? authResult.getResult() : ResultType.ERROR;

			// Order matters: a supplied authentication dialog wins, then an exception-based
			// dialog, then a network error. A null result also gets the network dialog; cancelled
			// results get none.
			if(authResult != null && authResult.getError() != null
					&& authResult.getError().getErrorType() == ErrorType.AUTHENTICATION_ERROR) {
				new ErrorDialog.Builder(authResult.getError()).onErrorDismissed(mClearFieldsOnDismissedError).show(this);
			} else if(authResult != null &&  result == ResultType.ERROR && authResult.getErrorException() != null) {
				AlertGenerator authErrorAlertGenerator = new MobiAuthErrorAlertGenerator(dictionary, authResult.getErrorException().getHttpErrorCode(), authResult.getErrorException().getErrorCode(), null);
				ErrorDialog.Builder dlgBuilder = new ErrorDialog.Builder(ErrorType.AUTHENTICATION_ERROR)
						.title(dictionary.getString(authErrorAlertGenerator.getTitle()))
						.message(authErrorAlertGenerator.getMessage())
						.button(R.string.sign_in_carrier_failure_dialog_btn_try_again)
						.onErrorDismissed(mClearFieldsOnDismissedError);
				MobiErrorException mobiErr = authResult.getErrorException();
				if (mobiErr != null) {
					// Attaches an "AUTH" diagnostic code derived from the HTTP and server error
					// codes.
					dlgBuilder.diagnosticCode(
							"AUTH",
							MobiAuthErrorAlertGenerator.getAuxCode( mobiErr.getHttpErrorCode(), mobiErr.getErrorCode()),
							mobiErr);
				}
				dlgBuilder.show(this);
			} else if (authResult == null || result != ResultType.CANCELLED) {
				new ErrorDialog.Builder(ErrorType.NETWORK_ERROR).button(R.string.sign_in_carrier_failure_dialog_btn_try_again)
				                                      .show(this);
			}
		}

	}

	/**
	 * Clears the login form when the provider has changed and logs the screen view
	 * whenever the Activity is (re)made active.
	 * {@inheritDoc}
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		if (mUsernameView != null && mPasswordView != null)
		{
			// If the provider changed since the last resume, the old credentials are cleared. On
			// the first resume the name is null, so prefilled text is kept.
			if (mProviderName != null && !mProviderName.equalsIgnoreCase(
					ProviderManager.getInstance().getProviderDisplayName()))
			{
				mUsernameView.setText(null);
				mPasswordView.setText(null);
			}

			mProviderName = ProviderManager.getInstance().getProviderDisplayName();
			mUsernameView.setError(null);
			mPasswordView.setError(null);
			mUsernameView.requestFocus();
		}
		ViewedScreenEvent event = new ViewedScreenEvent("Sign In");
		AnalyticsLogger.getLog().handleEvent(event);
	}

	/** {@inheritDoc} */
	@Override
	public void onStart() {
		super.onStart();
		retrieveCredentialsFromSmartLock();
	}

	/** A credential fetch still pending ends with the screen. */
	@Override
	public void onDestroy() {
		mCredentialFetchSubscription.unsubscribe();
		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	public void showProgressUI(boolean isShowing)
	{
		super.showProgressUI(isShowing);

		// While progress is shown, inputs and buttons lose focus so the credentials cannot be
		// edited mid-login.
		ScreenHelpers.setViewFocusable(mUsernameView, !isShowing);
		mUsernameView.setFocusableInTouchMode(!isShowing);
		ScreenHelpers.setViewFocusable(mPasswordView, !isShowing);
		mPasswordView.setFocusableInTouchMode(!isShowing);
		ScreenHelpers.setViewFocusable(mLoginBtn, !isShowing);
		if(mChangeProviderBtn != null) {
			ScreenHelpers.setViewFocusable(mChangeProviderBtn, !isShowing);
		}
	}


	/**
	 * Shows the sign-in description when the options are to be shown.
	 *
	 * @param isShow Pass true to show the description.
	 */
	@Override
	public void showSigninOptions(boolean isShow)
	{
		// Hiding does nothing here, and a null or empty description leaves the view as it is.
		if (isShow) {
			String description = getSignInDescription();
			if(StringUtils.isValid(description)) {
				TextView descriptionView = findViewById(R.id.sign_in_description);
				if(descriptionView != null) {
					descriptionView.setVisibility(View.VISIBLE);
					descriptionView.setText(description);
				}
			}
		}

	}

}
