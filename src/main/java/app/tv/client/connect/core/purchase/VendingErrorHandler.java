/*
 * Base class for billing error policies. Subclasses implement both methods and can use the price
 * formatter passed to the constructor.
 */
package app.tv.client.connect.core.purchase;

import com.symerex.client.vending.error.VendingException;

import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.purchase.OfferPriceFormatter;

/**
 * Decides what the user is told when the billing service fails: the text of the flow's message
 * (getErrorMessageId, -1 for none) and anything further (handleError).
 */
public abstract class VendingErrorHandler {

    public final OfferPriceFormatter priceFormatter;

    public VendingErrorHandler(OfferPriceFormatter priceFormatter) {
        this.priceFormatter = priceFormatter;
    }

    public abstract void handleError(int presyncErrorTextId, VendingException ex, ErrorDialog.OnErrorListener onErrorListener);

    /**
     * A result of -1 means no message, so callers must check for it before using the value as a
     * text resource id.
     */
    public abstract int getErrorMessageId(VendingException error, boolean forPurchaseInitiation);
}
