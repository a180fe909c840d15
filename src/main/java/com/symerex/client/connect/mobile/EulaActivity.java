/*
 * Shows the EULA as HTML with tappable links and records acceptance when the accept button is
 * pressed. With an active profile, it sets the profile's eula_accepted field to "true" and sends
 * the profile update. Once that update stream ends, whether it succeeded or failed, it stores the
 * EULA state locally, logs the acceptance to analytics and finishes the activity. Without an
 * active profile, those three local steps run at once. A failed update is only logged, and only
 * when the error is a MobiErrorException.
 */
package com.symerex.client.connect.mobile;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.MobiErrorException;
import com.symerex.client.rest.data.Profile;
import com.sparklight.tv.platform.R;

import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.util.SharedPrefsManager;
import app.core.config.dictionary.ClientDictionary;
import app.media.client.main.core.navigation.ClientInfo;
import app.log.AnalyticsLogger;
import app.analytics.Analytics;
import app.media.client.main.screens.SettingsBaseActivity;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;

/**
 * An activity that displays the application Eula and confirms acceptance.
 * When accepted, the EULA state is stored and the activity finishes.
 */
public class EulaActivity extends SettingsBaseActivity {

    public static final String TAG = EulaActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_eula);

        TextView textView = findViewById(R.id.eula_textview);
        // The EULA string is fetched from the client dictionary, with the current client scheme
        // passed as an extra argument to the lookup.
        String eulaText = ClientDictionary.getInstance().getString(
                R.string.eula_text, ClientInfo.getScheme() );
        // Html.fromHtml turns the dictionary text's markup into styled text.
        textView.setText(Html.fromHtml(eulaText));
        // LinkMovementMethod makes the links in the text respond to taps; without it they would be
        // drawn but would not open.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        Button acceptEULAButton = findViewById(R.id.accept_eula_button);
        acceptEULAButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ProfileManager profileManager = ProfileManager.getInstance();
                Profile activeProfile = profileManager.getActiveProfile();
                if (activeProfile != null) {
                    // The flag is a string field, and it is set on the in-memory profile before
                    // the update is sent, so it is already true locally even if the server call
                    // fails.
                    activeProfile.eula_accepted = "true";
                    // The callbacks are moved to the main thread because they call finish() on the
                    // activity.
                    profileManager.updateProfile(activeProfile).observeOn(AndroidSchedulers.mainThread())
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (throwable instanceof MobiErrorException) {
                                        // On failure the error is only logged; the flow continues
                                        MobiErrorException error = (MobiErrorException) throwable;
                                        AnalyticsLogger.getLog().e(TAG,
                                                "ERROR: we locally set eula acceptance to true," +
                                                        " but when we updated the profile on the server," +
                                                        " we encountered an error. response: {}",
                                                error.getErrorMessage());
                                    }
                                }
                            })
                            .doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    // doAfterTerminate runs after either completion or error, so
                                    // acceptance is stored and the screen closes even when the
                                    // server update fails.
                                    SharedPrefsManager.getInstance().setEULAState(true);
                                    Analytics.logEulaAccepted(EulaActivity.this.getScreenName());
                                    EulaActivity.this.finish();
                                }
                            })
                            // An error is handled above (logged), so it ends the flow as completion does.
                            .subscribe(Actions.empty(), Actions.empty());
                } else {
                    // No active profile: store the acceptance locally only
                    SharedPrefsManager.getInstance().setEULAState(true);
                    Analytics.logEulaAccepted(EulaActivity.this.getScreenName());
                    EulaActivity.this.finish();
                }

            }
        });
    }

    @Override
    public void onStart() {
        // The action bar is hidden before the base onStart runs, so this screen shows only its own
        // layout.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        super.onStart();
    }

    @Override
    public ErrorDialog.Listener getOnErrorListener() {
        // No error listener is supplied for this screen.
        return null;
    }

    @Override
    public String getScreenName() {
        // This is an OBE screen
        return "OBE/EULA Detail Page";
    }

    @Override
    public void refreshUI(String callerName) {
        // No Refresh
    }

}
