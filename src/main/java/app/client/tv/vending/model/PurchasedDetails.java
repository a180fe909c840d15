/*
 * Holds one purchase record built in code from a SKU, a state and a purchase time; its fields stay
 * public and can be changed.
 */
package app.client.tv.vending.model;

import com.symerex.client.vending.constants.VendingConstants$PURCHASE_STATE;

/**
 * A purchase the billing service holds for the user: which SKU, since when (seconds) and its state
 * (PURCHASED, TRIAL_ACTIVE or PREPAID).
 */
public class PurchasedDetails {

    public VendingConstants$PURCHASE_STATE state;
    /**
     * Multiply by 1000 before comparing with java.util.Date or System.currentTimeMillis, which use
     * milliseconds.
     */
    public long purchase_time;
    public String sku;

    public PurchasedDetails(String sku, VendingConstants$PURCHASE_STATE state, long purchaseTime) {
        this.sku = sku;
        this.state = state;
        this.purchase_time = purchaseTime;
    }
}
