/*
 * Pairs an offer's details with the user's purchase of it, if any. It works out one purchase state
 * from the two, and the isPurchased and isInTrial checks depend on that state.
 */
package app.tv.client.vending;

import app.client.tv.vending.model.OfferDetails;
import app.client.tv.vending.model.PurchasedDetails;

import com.symerex.client.vending.constants.VendingConstants$PURCHASE_STATE;

/**
 * An offer of the shop as the user sees it: what the backend sells (its details) and, when the
 * user holds it, the purchase the billing service reports for it.
 */
public class Offer {

    public OfferDetails offerDetails;

    /** Null while the user has not bought the offer. */
    public PurchasedDetails purchasedDetails;

    public Offer(OfferDetails offerDetails, PurchasedDetails purchasedDetails) {
        this.offerDetails = offerDetails;
        this.purchasedDetails = purchasedDetails;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public PurchasedDetails getPurchasedDetails() {
        return purchasedDetails;
    }

    /**
     * The purchase's state when there is one; else a discontinued offer can no longer be bought,
     * and an offer with trial days starts as a trial.
     */
    public VendingConstants$PURCHASE_STATE getPurchaseState() {
        // A purchase always wins, even over a discontinued offer.
        if (purchasedDetails != null) {
            return purchasedDetails.state;
        }
        // offerDetails is read without a null check, so an Offer with no purchase must have
        // details.
        if (offerDetails.isDiscontinued()) {
            return VendingConstants$PURCHASE_STATE.NOT_AVAILABLE;
        }
        // For example, an offer that is not discontinued with 7 trial days and no purchase gives
        // TRIAL_AVAILABLE; with 0 days it gives AVAILABLE.
        return offerDetails.getTrialDays() > 0
                ? VendingConstants$PURCHASE_STATE.TRIAL_AVAILABLE
                : VendingConstants$PURCHASE_STATE.AVAILABLE;
    }

    /** Bought outright or paid in advance (a trial does not count). */
    public boolean isPurchased() {
        VendingConstants$PURCHASE_STATE state = getPurchaseState();
        // Any other state, including AVAILABLE and the trial states, gives false.
        return state == VendingConstants$PURCHASE_STATE.PURCHASED || state == VendingConstants$PURCHASE_STATE.PREPAID;
    }

    public boolean isInTrial() {
        // TRIAL_AVAILABLE does not count; only a trial actually running does.
        return getPurchaseState() == VendingConstants$PURCHASE_STATE.TRIAL_ACTIVE;
    }

    public String getOfferId() {
        return offerDetails.getOfferId();
    }

    /** A service is sold through a partner and has its own (external) details page. */
    public boolean isService() {
        // The constant is on the left, so an offer whose type is null gives false rather than
        // throwing.
        return OfferDetails.TYPE_SERVICE.equals(offerDetails.type);
    }
}
