package com.symerex.client.vending.billing;

import com.symerex.client.vending.constants.VendingConstants$PURCHASE_STATE;
import com.symerex.client.vending.error.VendingException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.client.tv.vending.model.PurchasedDetails;
import rx.Completable;
import rx.Single;

/**
 * Stand-in for the app store's billing service (purchases of offer SKUs). It takes no payment:
 * every purchase and trial answers NOT_PAID, so the user holds nothing unless a test's own call
 * (setPurchased) says so. Cancelling a held SKU removes it and is recorded.
 */
public final class BillingStandIn {

    private static final Map<String, PurchasedDetails> purchases = new LinkedHashMap<>();
    private static final List<String> purchaseRequests = new ArrayList<>();
    private static final List<String> cancelledSkus = new ArrayList<>();

    private BillingStandIn() {
    }

    /** The SKUs the user holds. */
    public static synchronized List<PurchasedDetails> getPurchases() {
        return new ArrayList<>(purchases.values());
    }

    /** Always fails unpaid; the request ("sku" or "sku trial") is recorded. */
    public static Single<PurchasedDetails> purchase(String sku, boolean trial) {
        synchronized (BillingStandIn.class) {
            purchaseRequests.add(trial ? sku + " trial" : sku);
        }
        return Single.error(new VendingException(VendingException.NOT_PAID, "unpaid"));
    }

    /** Ends the subscription of a held SKU; fails for a SKU the user does not hold. */
    public static Completable cancel(final String sku) {
        synchronized (BillingStandIn.class) {
            if (purchases.remove(sku) == null) {
                return Completable.error(new VendingException(VendingException.UNKNOWN, "not purchased: " + sku));
            }
            cancelledSkus.add(sku);
        }
        return Completable.complete();
    }

    /** Test use only: the user holds the SKU in that state (PURCHASED, TRIAL_ACTIVE or PREPAID). */
    public static synchronized void setPurchased(String sku, VendingConstants$PURCHASE_STATE state) {
        purchases.put(sku, new PurchasedDetails(sku, state, System.currentTimeMillis() / 1000));
    }

    public static synchronized List<String> purchaseRequests() {
        return new ArrayList<>(purchaseRequests);
    }

    public static synchronized List<String> cancelledSkus() {
        return new ArrayList<>(cancelledSkus);
    }

    public static synchronized void reset() {
        purchases.clear();
        purchaseRequests.clear();
        cancelledSkus.clear();
    }
}
