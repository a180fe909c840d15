package app.offers.details;

import com.symerex.client.connect.core.location.LocationChecker;

import app.log.AnalyticsLogger;
import app.purchase.OfferPriceFormatter;

/**
 * {@link LocationChecker.Callback} used by shop offer on "purchase" button click.
 * It will trigger the purchase action if {@link #onSuccess()} is called;
 * If failure occurs, nothing will happen (i.e. purchase action will not be triggered).
 */
public class PurchaseLocationCallback implements LocationChecker.Callback {

    /**
     * The listener whose activity, offer and startTrial flag the purchase uses.
     */
    public final PurchaseClickListener clickListener;

    /**
     * Constructor.
     * @param clickListener  the {@link PurchaseClickListener},
     *                       has to be the {@link PurchaseClickListener}
     *                       to which the callback is associated
     */
    public PurchaseLocationCallback(PurchaseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean shouldResolveWithUI() {
        // always want to request the location update (if needed)
        return true;
    }

    @Override
    public void onSuccess() {
        // Runs only when the location check passes. The trial flag comes from the click listener.
        OfferPriceFormatter.getInstance().beginPurchase(clickListener.activity,
                clickListener.offer.getOfferDetails(), clickListener.startTrial, null);
    }

    @Override
    public void onFailure(boolean userDenied) {
        // userDenied is ignored. Failure is only logged, and no purchase starts.
        AnalyticsLogger.getLog().w(OfferActions.TAG, "Location check failed on shop details page");
    }
}
