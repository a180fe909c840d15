/*
 * Guards buying and unsubscribing with a string state machine: init loads the subclass's "from~to"
 * pairs, and every step goes through moveTo, which succeeds only for a listed pair. purchase and
 * unsubscribe advance the state before calling the vending manager, then finish on the main thread
 * either in their success handlers or in fail, which reports through the formatter's error handler
 * and dialogs. One flow instance keeps one state for all its callers, so the listed pairs decide
 * which requests may overlap.
 */
package app.purchase;

import android.app.Activity;

import com.symerex.client.auth.AuthController;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.error.VendingException;

import java.util.HashSet;
import java.util.Set;

import app.client.tv.vending.model.OfferDetails;
import app.client.tv.vending.model.PurchasedDetails;
import app.log.AnalyticsLogger;
import app.tv.client.connect.core.purchase.VendingErrorHandler;
import app.ui.dialog.MessageDialog;
import rx.CompletableSubscriber;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A state machine over named states ("idle", "payment", ...) and the transitions a subclass
 * allows ("from~to"). Buying runs idle → initializeFlow → readyToPurchase → payment →
 * processingPayment → idle, unsubscribing idle → unsubscribe → processingUnsubscribe → idle; a
 * failure goes through "error" back to idle. A move the subclass does not allow is refused and
 * logged, which also stops a second purchase while one runs.
 */
public abstract class BaseOfferFlow {

    public static final String TAG = "OfferFlow";
    public static final String IDLE = "idle";

    /**
     * The subclass fills FLOW_TRANSITIONS before init runs, since init iterates it.
     */
    public String[] FLOW_STATES;
    public String[] FLOW_TRANSITIONS;

    public final OfferPriceFormatter formatter;
    public AuthController authController;
    /**
     * Allowed moves as "from~to" strings, e.g. "idle~initializeFlow"; rebuilt from
     * FLOW_TRANSITIONS on each init.
     */
    public final Set<String> transitions = new HashSet<>();
    public String state = IDLE;

    public BaseOfferFlow(OfferPriceFormatter formatter) {
        this.formatter = formatter;
    }

    /** Takes the subclass's states and transitions; the flow starts idle. */
    public void init(AuthController authController) {
        // Clearing first makes a second init replace the allowed moves rather than add to them;
        // resetting to idle drops any half-finished flow.
        this.authController = authController;
        transitions.clear();
        for (String transition : FLOW_TRANSITIONS) {
            transitions.add(transition);
        }
        state = IDLE;
    }

    public String getState() {
        return state;
    }

    public synchronized boolean moveTo(String next) {
        // Until init runs the set is empty, so every move is refused. Moving to the current state
        // is refused too unless that pair, e.g. "payment~payment", is listed.
        if (!transitions.contains(state + "~" + next)) {
            AnalyticsLogger.getLog().w(TAG, "refused move {} -> {}", state, next);
            return false;
        }
        AnalyticsLogger.getLog().d(TAG, "{} -> {}", state, next);
        state = next;
        return true;
    }

    public void purchase(final OfferDetails offer, boolean startTrial, final OfferPriceFormatter.PurchaseListener listener) {
        // Each move runs only if the one before it succeeded; from idle this needs
        // idle~initializeFlow, initializeFlow~readyToPurchase and readyToPurchase~payment all
        // listed.
        if (!moveTo("initializeFlow") || !moveTo("readyToPurchase") || !moveTo("payment")) {
            return;
        }
        // Results are delivered on the main thread, so the listener and the dialogs shown by fail
        // run there.
        VendingManager.getInstance().purchase(offer, startTrial)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<PurchasedDetails>() {
                    @Override
                    public void onSuccess(PurchasedDetails purchase) {
                        // Reaching idle through processingPayment needs both
                        // payment~processingPayment and processingPayment~idle listed; a refused
                        // step leaves the state where the refusal found it.
                        moveTo("processingPayment");
                        moveTo(IDLE);
                        VendingManager.getInstance().notifySubscriptionChanged();
                        if (listener != null) {
                            listener.onCompleted(offer);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // purchase true lets the error handler choose its purchase text; the
                        // unsubscribe path passes false.
                        fail(toVendingException(error), true, listener);
                    }
                });
    }

    public void unsubscribe(final OfferDetails offer, boolean trialOffer, final OfferPriceFormatter.PurchaseListener listener) {
        if (!moveTo("unsubscribe") || !moveTo("processingUnsubscribe")) {
            return;
        }
        VendingManager.getInstance().unsubscribe(offer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                    }

                    @Override
                    public void onCompleted() {
                        moveTo(IDLE);
                        VendingManager.getInstance().notifySubscriptionChanged();
                        if (listener != null) {
                            listener.onCompleted(offer);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        fail(toVendingException(error), false, listener);
                    }
                });
    }

    /** Back to idle from a step before the payment. */
    public void cancel() {
        // Refused and logged when the subclass lists no move from the current state to idle.
        moveTo(IDLE);
    }

    /**
     * Shows the handler's text for the failure (none when it gives -1), lets the handler act on
     * it, then returns to idle.
     */
    public void fail(VendingException error, boolean purchase, OfferPriceFormatter.PurchaseListener listener) {
        // The state goes to error and back to idle only if current~error and error~idle are
        // listed; the listener hears of the failure either way.
        moveTo("error");
        VendingErrorHandler handler = formatter.getErrorHandler();
        int messageId = handler.getErrorMessageId(error, purchase);
        Activity activity = formatter.getCurrentActivity();
        if (messageId != -1) {
            new MessageDialog.ConfirmationDialogBuilder().message(messageId).show(activity);
        }
        // The handler is called even when messageId is -1 and no dialog was shown.
        handler.handleError(messageId, error, null);
        moveTo(IDLE);
        if (listener != null) {
            listener.onFailed(error);
        }
    }

    static VendingException toVendingException(Throwable error) {
        // Any other throwable is wrapped as UNKNOWN with its message; a null message becomes the
        // text "null" through String.valueOf.
        return error instanceof VendingException
                ? (VendingException) error
                : new VendingException(VendingException.UNKNOWN, String.valueOf(error.getMessage()));
    }
}
