/*
 * Click listener on the optional upgrade's Cancel button: records the declined consent with the
 * installed and offered versions and the upgrade type, then finishes the prompt activity.
 */
package app.shared.client.connect.screens;

import android.view.View;

import com.symerex.client.connect.mobile.ForceUpgradeActivity;

import app.analytics.Analytics;
import app.shared.client.util.ApplicationInfo;

/**
 * The optional upgrade's Cancel button: logs the consent "No" and closes the prompt, so the app
 * goes on with this version.
 */
public class UpgradeCancelListener implements View.OnClickListener {

    public final ForceUpgradeActivity activity;

    public UpgradeCancelListener(ForceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.logUpgradeConsent("No", ApplicationInfo.getApplicationVersion(activity),
                activity.upgradeVersion, activity.upgradeType);
        // No result is set, so a caller that asked for one receives RESULT_CANCELED.
        activity.finish();
    }
}
