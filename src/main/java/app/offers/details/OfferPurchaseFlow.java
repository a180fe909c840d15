/*
 * Configures the shared offer flow for purchasing and unsubscribing. It gives the flow nine named
 * states and the allowed moves between them, then initialises it with the auth controller. A
 * purchase runs from idle through initializeFlow and payment into processingPayment. Unsubscribing
 * runs through unsubscribe and processingUnsubscribe.
 */
package app.offers.details;

import com.symerex.client.auth.AuthController;

import app.purchase.BaseOfferFlow;
import app.purchase.OfferPriceFormatter;

public class OfferPurchaseFlow extends BaseOfferFlow {

    public OfferPurchaseFlow(OfferPriceFormatter formatter, AuthController authController) {
        super(formatter);
        String[] fStates = {
                "idle",
                "initializeFlow",
                "readyToPurchase",
                "waitingToPurchase",
                "payment",
                "processingPayment",
                "unsubscribe",
                "processingUnsubscribe",
                "error"
        };

        // Each entry joins two names from fStates with a tilde. Error leads only to idle, and both
        // processing states lead only to idle or error.
        String[] fTransitions = {
                "idle~initializeFlow",
                "idle~unsubscribe",
                "initializeFlow~readyToPurchase",
                "initializeFlow~payment",
                "initializeFlow~error",
                "readyToPurchase~payment",
                "readyToPurchase~idle",
                "readyToPurchase~waitingToPurchase",
                "waitingToPurchase~idle",
                "waitingToPurchase~initializeFlow",
                "waitingToPurchase~payment",
                "waitingToPurchase~readyToPurchase",
                "unsubscribe~idle",
                "unsubscribe~processingUnsubscribe",
                "processingUnsubscribe~idle",
                "processingUnsubscribe~error",
                "payment~processingPayment",
                "payment~idle",
                "payment~readyToPurchase",
                "payment~waitingToPurchase",
                "payment~error",
                "processingPayment~idle",
                "processingPayment~error",
                "error~idle"
        };

        // Both tables are assigned before init is called, so anything init reads from them already
        // holds this flow's values.
        FLOW_STATES = fStates;
        FLOW_TRANSITIONS = fTransitions;
        init(authController);
    }
}
