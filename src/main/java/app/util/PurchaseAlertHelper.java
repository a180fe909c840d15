/*
 * Shows a not-purchased message dialog with a shop button and a cancel button. Only the positive
 * button acts: it navigates to the shop destination. The caller's dismiss listener is handed to
 * the dialog unchanged.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import app.log.AnalyticsLogger;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.ui.dialog.MessageDialog;

/**
 * Tells the user that content needs a subscription the account does not have, and offers the shop.
 * Nothing plays: the purchase is made (or not) in the shop.
 */
public final class PurchaseAlertHelper {

    public static final String TAG = "PurchaseAlertHelper";

    private PurchaseAlertHelper() {
    }

    public static void showNotPurchasedAlert(ContentData content, Context context,
            DialogInterface.OnDismissListener onDismissListener) {
        // Logs the content and its offer id. The null check keeps a missing content from failing
        // here, and the log then shows null for both.
        AnalyticsLogger.getLog().d(TAG, "{} needs offer {}", content, content != null ? content.offer_id : null);
        // Only an Activity context is kept. For any other context, the shop navigation falls back
        // to the app's current activity at the moment the button is pressed.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        new MessageDialog.Builder()
                .title(R.string.not_purchased_title)
                .message(R.string.not_purchased_message)
                .buttons(R.string.not_purchased_shop_button, 0, R.string.cancel_btn)
                .buttonListener(which -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Navigator.goTo(activity != null ? activity : AppManager.getCurrentActivity(), ClientInfo.getShop());
                    }
                })
                .onDismissListener(onDismissListener)
                .show(activity);
    }
}
