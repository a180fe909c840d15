/*
 * Gates the app on the start-up sequence: the shell subscribes while resumed, and route runs on
 * completion unless the activity is finishing or a login is pending. route checks in a fixed order
 * (upgrade, login, EULA, then main), so each later check runs only after the earlier ones passed.
 * The login callback clears loginInProgress and then routes again, opens main in anonymous mode,
 * or closes the shell. upgradeOffered and loginInProgress are the only state, kept per activity
 * instance.
 */
package com.symerex.client.connect.mobile;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;
import com.sparklight.tv.platform.R;

import app.shared.client.connect.core.managers.AppCheckManager;
import app.tv.client.connect.core.StartupListener;
import app.util.SharedPrefsManager;

/**
 * The launcher. It shows the splash screen until the start-up sequence is complete, then decides
 * where the app goes, each time it comes back to the front: an upgrade the client configuration
 * requires (a forced one every time, an optional one once) → ForceUpgradeActivity; not logged in
 * → the login screen; the EULA not accepted (on this device, or by the active profile) →
 * EulaActivity; else → MainActivity, and the shell closes. MainActivity opens it again with
 * "isUserLoggingOut" after a logout, which leads to the login screen.
 */
public class MainShellActivity extends AppCompatActivity implements StartupListener {

    public static final String TAG = MainShellActivity.class.getSimpleName();

    public static final String EXTRA_USER_LOGGING_OUT = "isUserLoggingOut";

    /**
     * Obtained when the activity object is constructed, so the dependency provider must be ready
     * before the shell is launched.
     */
    public final LoginController loginController =
            AppManager.getDependencyProvider().provideLoginController();

    /** The optional upgrade is offered once per shell; after a logout it is not offered again. */
    public boolean upgradeOffered;

    /** True while the login screen is up, so coming back to the front does not open it twice. */
    public boolean loginInProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_shell);
        // A shell opened after logout starts with the optional upgrade marked as offered, so only
        // a forced upgrade can come before the login screen.
        upgradeOffered = getIntent().getBooleanExtra(EXTRA_USER_LOGGING_OUT, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unsubscribe in onPause, so routing only happens while the shell is
        // resumed.
        AppManager.getAppLifecycle().getStartupSequence().subscribe(this);
    }

    @Override
    public void onPause() {
        AppManager.getAppLifecycle().getStartupSequence().unsubscribe(this);
        super.onPause();
    }

    @Override
    public void onStartupCompleted() {
        // loginInProgress stops a return to the front from starting a second login while the login
        // screen is still up.
        if (!isFinishing() && !loginInProgress) {
            route();
        }
    }

    /** Opens the screen the app's state calls for. */
    public void route() {
        String appCheckType = AppCheckManager.getInstance().getAppCheckType();
        // A forced upgrade opens the upgrade screen on every route; an optional one only while
        // upgradeOffered is false, so the first route opens it and the next route moves on to the
        // login and EULA checks.
        if (AppCheckManager.FORCED_UPGRADE.equalsIgnoreCase(appCheckType)
                || (AppCheckManager.OPTIONAL_UPGRADE.equalsIgnoreCase(appCheckType) && !upgradeOffered)) {
            // Set before starting the activity; the shell stays open, so coming back to the front
            // routes again.
            upgradeOffered = true;
            startActivity(new Intent(this, ForceUpgradeActivity.class));
        } else if (loginController.getLoginStatus() != LoginStatus.LoggedIn) {
            loginInProgress = true;
            // The shell does not finish here; onLoginFinished continues once the login screen
            // closes.
            loginController.forceInteractiveLogin(this::onLoginFinished);
        } else if (!isEulaAccepted()) {
            // The shell is not finished, so returning from EulaActivity routes again through every
            // check.
            startActivity(new Intent(this, EulaActivity.class));
        } else {
            openMain();
        }
    }

    /** After the login screen closes: signed in goes on; cancelled goes on only in anonymous mode. */
    public void onLoginFinished() {
        loginInProgress = false;
        // The shell may have been closed while the login screen was up; nothing is opened then.
        if (isFinishing()) {
            return;
        }
        if (loginController.getLoginStatus() == LoginStatus.LoggedIn) {
            route();
        } else if (FeatureFlags.getAllowAnonymousMode()) {
            openMain();
        } else {
            finish();
        }
    }

    public boolean isEulaAccepted() {
        Profile activeProfile = ProfileManager.getInstance().getActiveProfile();
        // No active profile counts as accepted; with a profile, its eula_accepted string must be
        // "true", in any letter case.
        boolean profileAccepted = activeProfile == null || "true".equalsIgnoreCase(activeProfile.eula_accepted);
        // Both the device-wide flag and the profile's acceptance are required.
        return SharedPrefsManager.getInstance().getEULAState() && profileAccepted;
    }

    public void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // The shell finishes, so going back from MainActivity does not return to the splash
        // screen.
        finish();
    }
}
