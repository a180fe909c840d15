/*
 * Holds the one app-supplied formatter in a static field and lazily creates the single flow and
 * error handler used for every purchase and unsubscription. beginPurchase records the screen in a
 * weak reference and hands off to the flow, which reads that screen and the error handler back
 * from here when a request fails. The price helpers read only the offer.
 */
package app.purchase;

import android.app.Activity;

import com.symerex.client.vending.error.VendingException;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import app.client.tv.vending.model.OfferDetails;
import app.tv.client.connect.core.purchase.VendingErrorHandler;

/**
 * The purchase flow of offers (price texts, buying, trials, unsubscribing), as the app that
 * hosts it implements it; the app injects its implementation at start-up. Buying and
 * unsubscribing run on one flow at a time, whose error handler picks the texts the user sees.
 */
public abstract class OfferPriceFormatter {

    /**
     * Null until injectInstance runs, so getInstance returns null before start-up injection.
     */
    public static OfferPriceFormatter instance;

    public static void injectInstance(OfferPriceFormatter formatter) {
        instance = formatter;
    }

    public static OfferPriceFormatter getInstance() {
        return instance;
    }

    /** Told how a purchase or an unsubscription ended. */
    public interface PurchaseListener {
        void onCompleted(OfferDetails offer);

        void onFailed(VendingException error);
    }

    public BaseOfferFlow flow;

    public VendingErrorHandler errorHandler;

    /** The screen the flow's dialogs are shown on. */
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /** The flow (states and transitions) of this app. */
    public abstract BaseOfferFlow createFlow();

    public abstract VendingErrorHandler createErrorHandler();

    public BaseOfferFlow getFlow() {
        // Created on first use and kept, so every request goes through one shared state.
        if (flow == null) {
            flow = createFlow();
        }
        return flow;
    }

    public VendingErrorHandler getErrorHandler() {
        if (errorHandler == null) {
            errorHandler = createErrorHandler();
        }
        return errorHandler;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        // Null when no screen was set or the activity has been collected, since only a weak
        // reference holds it.
        return currentActivity.get();
    }

    /** The offer's price in its currency, e.g. "$4.99"; empty when it has no price. */
    public static String formatPrice(OfferDetails offer) {
        if (offer.getPrice() == null || offer.getPrice().isEmpty()) {
            return "";
        }
        // The US locale fixes symbol placement and separators; setting the currency also sets its
        // fraction digits, so "4.999" in USD rounds to "$5.00".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        if (offer.getCurrency() != null) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 code.
            format.setCurrency(Currency.getInstance(offer.getCurrency()));
        }
        // BigDecimal throws NumberFormatException for a price that is not a number.
        return format.format(new BigDecimal(offer.getPrice()));
    }

    /** The price for its period, e.g. "$4.99 / 1 month". */
    public String getFormattedOfferPrice(OfferDetails offer) {
        String price = formatPrice(offer);
        String duration = offer.getDuration();
        // An offer with no price but a duration yields " / 1 month", since only the duration is
        // checked here.
        return duration == null || duration.isEmpty() ? price : price + " / " + duration;
    }

    /** Buys the offer (or starts its trial); the flow's dialogs show on the given screen. */
    public void beginPurchase(Activity activity, OfferDetails offer, boolean startTrial, PurchaseListener listener) {
        // Set before the flow starts so a failure dialog shows on this screen.
        setCurrentActivity(activity);
        getFlow().purchase(offer, startTrial, listener);
    }

    /** Leaves a purchase that has not reached the payment, back to idle. */
    public void purchaseCancel() {
        getFlow().cancel();
    }

    public void unsubscribe(OfferDetails offer, boolean trialOffer, PurchaseListener listener) {
        getFlow().unsubscribe(offer, trialOffer, listener);
    }
}
