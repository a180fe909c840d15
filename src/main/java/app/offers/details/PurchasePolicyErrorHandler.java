/*
 * Vending error handler that shows nothing itself. handleError ignores every error, and
 * getErrorMessageId maps any error to the purchase-policy message when a purchase is being
 * started.
 */
package app.offers.details;

import com.symerex.client.vending.error.VendingException;
import com.sparklight.tv.platform.R;

import app.purchase.OfferPriceFormatter;
import app.tv.client.connect.core.purchase.VendingErrorHandler;
import app.media.client.main.core.ui.dialogs.ErrorDialog;

public class PurchasePolicyErrorHandler extends VendingErrorHandler {

    public PurchasePolicyErrorHandler(OfferPriceFormatter priceFormatter) {
        super(priceFormatter);
    }

    @Override
    public void handleError(int presyncErrorTextId, VendingException ex, ErrorDialog.OnErrorListener onErrorListener) {
        // NO-OP
    }

    @Override
    public int getErrorMessageId(VendingException error, boolean forPurchaseInitiation) {
        if (forPurchaseInitiation) {
            return R.string.purchase_policy_error_message;
        }
        // Every other case returns -1 instead of a string resource id.
        return -1;
    }
}
