package com.symerex.client.connect.mobile.login;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;
import com.sparklight.tv.platform.R;

import app.utils.AppUtils;
import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;

import rx.Observable;

/**
 * Sign-in activity for carrier authentication.
 * Derived classes provide the business logic for the sign-in process by implementing
 * {@link #createCarrierAuthObservable()}.
 */
abstract public class CarrierLoginActivity extends AbstractLoginActivity {

	/**
	 * Should be implemented by derived classes to return an Observable which will asynchronously
	 * retrieve an AuthenticateResult via carrier sign-in.
	 * @return an Observable which will asynchronously return an AuthenticateResult via carrier sign-in
	 */
	public abstract Observable<AuthenticateResult> createCarrierAuthObservable();

	/**
	 * Starts carrier sign-in when the carrier sign-in button is clicked.
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.carrier_sign_in_btn) {
			// If the user is already logged in, the activity just closes rather than starting a
			// second carrier login.
			if(AppManager.getDependencyProvider().provideLoginController().getLoginStatus() == LoginStatus.LoggedIn) {
				finish();
			}
			else {
				// Progress is shown before subscribing so the spinner is up while the carrier
				// request runs.
				showProgressUI(true);
				loginWithAuth(createCarrierAuthObservable());
			}
		}
		else {
			super.onClick(v);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cancel button on progress panel
		View cancelButton = findViewById(R.id.cancel_login);
		if (cancelButton != null)
		{
			cancelButton.setOnClickListener(this);
		}
		
		showSigninOptions(true);
	}

	 /**
	  * Invoked when login returns an error.
	  * @param authResult result of previous login challenge.
	  */
	@Override
	public void onError(AuthenticateResult authResult) 
	{
		 // Restores the sign-in options so the user can retry with the carrier button after a
		 // failure. Only the inline label is used here; no dialog is shown.
		 showProgressUI(false);
		 showSigninOptions(true);
		 TextView error = findViewById(R.id.login_error);
		 if (error != null) {
			 error.setText(ClientDictionary.getInstance().getString(R.string.sign_in_carrier_failure_message));
			 error.setVisibility(View.VISIBLE);
		 }
	}
	
	/**
	 * Performs login (if necessary) whenever the Activity is (re)made active.
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();

		AnalyticsLogger.getLog().d("LoginActivity", "onResume");
		// Carrier sign-in starts automatically on every resume unless a login is already running.
		// Returning to the activity retries without a tap.
		if(!loginInProgress()) {
			showProgressUI(true);
			loginWithAuth(createCarrierAuthObservable());
		}
	}

	/**
	 * Shows or hides the sign-in options.
	 * @param isShow Pass true to show the options, else hides them.
	 */
	@Override
	public void showSigninOptions(boolean isShow) 
	{
		int visibility = View.GONE;
		if (isShow) {
			visibility = View.VISIBLE;
		}
		View signInOptionsLayout = findViewById(R.id.sign_in_options_layout);
		
		// Layouts without the options panel are left untouched, and the carrier button is then
		// never wired.
		if( null == signInOptionsLayout)
			{
				return;
			}
			
		signInOptionsLayout.setVisibility(visibility);
		if (isShow) {
			Button carrierSignInBtn = findViewById(R.id.carrier_sign_in_btn);
			carrierSignInBtn.setOnClickListener(this);
			// The label is formatted with the carrier name resource.
			carrierSignInBtn.setText(ClientDictionary.getInstance().getString(R.string.sign_in_with_carrier_btn, getString(R.string.carrier_name)));

			// The background is only tinted below API 22.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 && carrierSignInBtn.getBackground() != null) {
				// mutate() gives this button its own drawable state, so the tint does not leak to
				// other views sharing the same background.
				carrierSignInBtn.getBackground().mutate()
						.setColorFilter(AppUtils.getColor(this, R.color.highlight), PorterDuff.Mode.SRC_IN);
			}
			carrierSignInBtn.setVisibility(View.VISIBLE);
			
		}
	}

}
