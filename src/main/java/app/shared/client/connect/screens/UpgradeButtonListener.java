/*
 * Click listener on the upgrade prompt that records consent with the installed version and the
 * prompt's target version and type, then opens this package's store page and waits for its result.
 */
package app.shared.client.connect.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.symerex.client.connect.mobile.ForceUpgradeActivity;

import app.analytics.Analytics;
import app.shared.client.util.ApplicationInfo;

/**
 * The upgrade prompt's Upgrade button: logs the consent "Yes" and opens the app's page in the app
 * store; whatever the store answers, the app then closes (ForceUpgradeActivity.onActivityResult).
 */
public class UpgradeButtonListener implements View.OnClickListener {

    public final ForceUpgradeActivity activity;

    public UpgradeButtonListener(ForceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logged first, so the consent is recorded whatever happens in the store.
        Analytics.logUpgradeConsent("Yes", ApplicationInfo.getApplicationVersion(activity),
                activity.upgradeVersion, activity.upgradeType);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // The request code is how ForceUpgradeActivity recognises the store's result.
        activity.startActivityForResult(store, ForceUpgradeActivity.FORCE_UPGRADE_REQUEST_CODE);
    }
}
