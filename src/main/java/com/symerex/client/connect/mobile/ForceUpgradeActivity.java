/*
 * Shows an upgrade prompt whose message comes from AppCheckManager, and wires the upgrade and
 * cancel buttons to shared listeners. The cancel button is hidden when the check type is the
 * forced-upgrade type. On resume, the title, message and button label are read out through
 * voice-over. On non-TV devices, pressing back logs a refused upgrade and requests that the app
 * close, and a result for FORCE_UPGRADE_REQUEST_CODE also closes the app.
 */
package com.symerex.client.connect.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.symerex.client.connect.core.AppManager;
import com.sparklight.tv.platform.R;

import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.shared.client.connect.core.managers.AppCheckManager;
import app.utils.AppUtils;
import app.log.AnalyticsLogger;
import app.analytics.Analytics;
import app.media.client.main.screens.SettingsBaseActivity;
import app.shared.client.connect.screens.UpgradeButtonListener;
import app.shared.client.connect.screens.UpgradeCancelListener;
import app.shared.client.util.ApplicationInfo;

public class ForceUpgradeActivity extends SettingsBaseActivity {

    /**
     * Request code matched in onActivityResult.
     */
    public static final int FORCE_UPGRADE_REQUEST_CODE = 12122;

    public String appCheckMessage;

    public Button upgradeButton;
    public TextView titleTextView;

    public String upgradeVersion;
    public String upgradeType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request code closes the app, whatever its resultCode; results for
        // other codes are ignored.
        if (requestCode == FORCE_UPGRADE_REQUEST_CODE) {
            AppUtils.sendRequestCloseApp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_force_upgrade);

        String appCheckType = AppCheckManager.getInstance().getAppCheckType();

        upgradeButton = findViewById(R.id.upgrade_button);
        upgradeButton.setOnClickListener(new UpgradeButtonListener(this));

        Button upgradeCancelButton = findViewById(R.id.upgrade_cancel_button);
        // The cancel button may be missing from the layout, so it is only wired up when found.
        if (null != upgradeCancelButton) {
            upgradeCancelButton.setOnClickListener(new UpgradeCancelListener(this));
            // The type is compared ignoring case; any other type leaves the cancel button visible.
            if (AppCheckManager.FORCED_UPGRADE.equalsIgnoreCase(appCheckType)) {
                upgradeCancelButton.setVisibility(View.GONE);
            }
        }

        TextView upgradeText = findViewById(R.id.upgrade_textview);

        // The message is kept in a field because onResume announces it again.
        appCheckMessage = AppCheckManager.getInstance().getAppCheckMessage();
        upgradeText.setText(appCheckMessage);

        titleTextView = findViewById(R.id.upgrade_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume depends on titleTextView, upgradeButton and appCheckMessage having been set in
        // onCreate; the three texts are joined with newlines into one announcement.
        AppManager.getModels().getVoiceOver().announce(
                titleTextView.getText().toString() + '\n' +  appCheckMessage + '\n'
                        + upgradeButton.getText().toString());
    }

    @Override
    public void onStart() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // On TV devices the back press is consumed without calling super, so the screen cannot be
        // dismissed.
        if (AppManager.isTVDevice()) {
            // force upgrade back button disabled
        } else {
            // Records a "No" consent, using the installed version and the upgradeVersion and
            // upgradeType fields.
            Analytics.logUpgradeConsent("No",
                    ApplicationInfo.getApplicationVersion(getApplicationContext()),
                    upgradeVersion, upgradeType);
            // Upgrade info is updated with a true flag before the close request and the default
            // back handling.
            AnalyticsLogger.getLog().getUpgradeInfo().update(
                    ApplicationInfo.getApplicationVersion(getApplicationContext()),
                    upgradeVersion, upgradeType, true);
            AppUtils.sendRequestCloseApp();
            super.onBackPressed();
        }
    }

    @Override
    public ErrorDialog.Listener getOnErrorListener() {
        // don't display errors on this screen
        return null;
    }

    @Override
    public String getScreenName() {
        return "OBE/Force Upgrade";
    }

    @Override
    public void refreshUI(String callerName) {
        // Empty.
    }

}
