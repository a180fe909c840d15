/*
 * Swaps a discontinued offer id for its replacement, using the offers VendingManager has already
 * loaded. It is reached through one shared instance.
 */
package app.client.tv.connect.core.purchase;

import com.symerex.client.vending.VendingManager;

import app.tv.client.vending.Offer;

/**
 * Finds the offer to show in place of one that is no longer sold.
 */
public class OfferResolver {

    public static final OfferResolver instance = new OfferResolver();

    public static OfferResolver getInstance() {
        return instance;
    }

    /**
     * The offer's alternative when the offer is discontinued and its alternative is on sale (as
     * last loaded); else the id itself.
     */
    public String getAlternativeOfferIfAvailable(String offerId) {
        Offer offer = VendingManager.getInstance().getOffer(offerId);
        // Unknown ids and offers that are still sold come back unchanged.
        if (offer == null || !offer.getOfferDetails().isDiscontinued()) {
            return offerId;
        }
        String alternativeId = offer.getOfferDetails().getAlternativeOfferId();
        // Example: A is discontinued and names B as its alternative. If B is among the loaded
        // offers, B is returned; otherwise A.
        return alternativeId != null && VendingManager.getInstance().getOffer(alternativeId) != null
                ? alternativeId
                : offerId;
    }
}
