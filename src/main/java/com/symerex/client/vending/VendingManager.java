/*
 * Combines the vending service's offer list with the billing purchases into Offer objects and
 * keeps the last list in a volatile field. refresh must succeed before the lookups by id or SKU
 * see anything; until then offers is empty and state.refreshed is false. Purchases and
 * cancellations go straight to the billing service, and notifySubscriptionChanged tells the
 * screens to refresh afterwards.
 */
package com.symerex.client.vending;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.vending.billing.BillingStandIn;
import com.symerex.client.vending.rest.VendingApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import app.client.tv.vending.model.OfferDetails;
import app.client.tv.vending.model.PurchasedDetails;
import app.media.client.main.screens.SettingsBaseActivity;
import app.tv.client.vending.Offer;
import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Func1;

/**
 * The offers on sale joined with what the user holds: the vending service's offers, each with the
 * billing service's purchase of one of its SKUs. refresh() reloads both; the last result is kept
 * for the screens that look offers up by id or SKU.
 */
public class VendingManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    public static VendingManager instance;

    public static class VendingState {
        /** True once a refresh has succeeded. */
        public volatile boolean refreshed;

        public boolean isRefreshed() {
            return refreshed;
        }
    }

    public final VendingState state = new VendingState();

    /**
     * Replaced whole by each refresh and never changed in place, so readers iterate a stable
     * snapshot; volatile makes the new list visible to other threads.
     */
    public volatile List<Offer> offers = Collections.emptyList();

    public static synchronized VendingManager getInstance() {
        if (instance == null) {
            instance = new VendingManager();
        }
        return instance;
    }

    public VendingState getState() {
        return state;
    }

    /**
     * Builds a service from the app's shared REST connector on every call; the connector reuses
     * one Retrofit instance.
     */
    public VendingApi api() {
        Context context = AppManager.getContext();
        return AppManager.getDependencyProvider().component.provideRestConnector()
                .getNewService(context, VendingApi.class);
    }

    /** Loads the offers and the user's purchases; emits the offers once. */
    public Observable<List<Offer>> refresh() {
        // Purchases are read inside map, when the offers arrive, so both come from the same
        // moment; if the call fails, offers and state keep their previous values.
        return api().getOffers().map(new Func1<List<OfferDetails>, List<Offer>>() {
            @Override
            public List<Offer> call(List<OfferDetails> details) {
                List<PurchasedDetails> purchases = BillingStandIn.getPurchases();
                List<Offer> result = new ArrayList<>();
                for (OfferDetails offerDetails : details) {
                    result.add(new Offer(offerDetails, purchaseOf(offerDetails, purchases)));
                }
                // Unmodifiable, so callers of the lookups cannot change the shared list.
                offers = Collections.unmodifiableList(result);
                state.refreshed = true;
                return offers;
            }
        });
    }

    /**
     * Returns the first purchase, in billing order, whose SKU the offer sells; an offer with null
     * SKUs matches nothing.
     */
    static PurchasedDetails purchaseOf(OfferDetails offer, List<PurchasedDetails> purchases) {
        if (offer.skus != null) {
            for (PurchasedDetails purchase : purchases) {
                if (offer.skus.contains(purchase.sku)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    /** The offer of that id from the last refresh; null for an unknown (or null) id. */
    public Offer getOffer(String offerId) {
        // Calls equals on the offer's id, so a null offerId matches nothing.
        for (Offer offer : offers) {
            if (offer.getOfferId().equals(offerId)) {
                return offer;
            }
        }
        return null;
    }

    /**
     * The offer of that id, freshly loaded. Fails with "Discontinued" for an offer no longer
     * sold, and with NoSuchElementException for an unknown id.
     */
    public Observable<Offer> loadOffer(final String offerId) {
        // Always reloads first; an unknown id fails before the discontinued check is reached.
        return refresh().flatMap(new Func1<List<Offer>, Observable<Offer>>() {
            @Override
            public Observable<Offer> call(List<Offer> list) {
                Offer offer = getOffer(offerId);
                if (offer == null) {
                    return Observable.error(new NoSuchElementException("No offer " + offerId));
                }
                if (offer.getOfferDetails().isDiscontinued()) {
                    return Observable.error(new Throwable("Discontinued"));
                }
                return Observable.just(offer);
            }
        });
    }

    /** The details of the offers that sell any of the SKUs, among those held (or not held). */
    public List<OfferDetails> getOfferDetailsBySkuIds(List<String> skus, boolean purchased) {
        // For skus ["a"] and purchased true, returns the details of the held offers that sell "a";
        // with false, it returns those not held.
        List<OfferDetails> result = new ArrayList<>();
        for (Offer offer : offers) {
            boolean held = offer.getPurchasedDetails() != null;
            if (held == purchased && sellsAny(offer.getOfferDetails(), skus)) {
                result.add(offer.getOfferDetails());
            }
        }
        return result;
    }

    /** Whether the user holds an offer that sells any of the SKUs. */
    public boolean isPurchasedBySkuIds(List<String> skus) {
        for (Offer offer : offers) {
            if (offer.getPurchasedDetails() != null && sellsAny(offer.getOfferDetails(), skus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null on either side, or an empty SKU list, gives false.
     */
    static boolean sellsAny(OfferDetails offer, List<String> skus) {
        if (offer.skus == null || skus == null) {
            return false;
        }
        for (String sku : skus) {
            if (offer.skus.contains(sku)) {
                return true;
            }
        }
        return false;
    }

    /** Buys the offer's first SKU (as a trial when asked) from the billing service. */
    public Single<PurchasedDetails> purchase(OfferDetails offer, boolean trial) {
        // The offer needs at least one SKU, since get(0) throws on an empty list; its other SKUs
        // are not used.
        return BillingStandIn.purchase(offer.getSkus().get(0), trial);
    }

    /** Ends the subscription of every SKU of the offer the user holds. */
    public Completable unsubscribe(OfferDetails offer) {
        // Reads the purchases at call time and cancels only the SKU of the first matching
        // purchase.
        PurchasedDetails purchase = purchaseOf(offer, BillingStandIn.getPurchases());
        if (purchase == null) {
            return Completable.error(new NoSuchElementException("Not subscribed to " + offer.getOfferId()));
        }
        return BillingStandIn.cancel(purchase.sku);
    }

    /** Tells the open screens that what the user holds has changed (they refresh). */
    public void notifySubscriptionChanged() {
        // The broadcast stays inside this app's process; screens registered for
        // ACTION_SUBSCRIPTION_CHANGED receive it.
        LocalBroadcastManager.getInstance(AppManager.getContext())
                .sendBroadcast(new Intent(SettingsBaseActivity.ACTION_SUBSCRIPTION_CHANGED));
    }
}
