package app.purchase;

/**
 * The purchase flow of offers (price texts, buying, trials, unsubscribing), as the app that
 * hosts it implements it; the app injects its implementation at start-up.
 */
public abstract class OfferPriceFormatter {

    public static OfferPriceFormatter instance;

    public static void injectInstance(OfferPriceFormatter formatter) {
        instance = formatter;
    }

    public static OfferPriceFormatter getInstance() {
        return instance;
    }
}
