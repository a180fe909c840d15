/*
 * Runs an OfferActionModel's load on the IO scheduler and delivers the results to its Listener on
 * the main thread. load cancels any earlier load and replaces actionModel with one for the new id.
 * It then subscribes ModelLoadedAction for emitted items and OfferLoadErrorHandler for failures,
 * both given this model. onOfferLoaded is called from the completion hook, so it fires only when
 * the load ends without error.
 */
package com.symerex.client.connect.mobile.shop;

import app.offers.details.ModelLoadedAction;
import app.offers.details.OfferActionModel;
import app.offers.details.OfferLoadErrorHandler;
import app.offers.details.PackOffer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads an offer for its details page: the offer first (onOfferLoaded), then its action model
 * (onOfferActionModelLoaded); a failure goes to onOfferFailedToLoad. cancel() drops a load still
 * running.
 */
public class BaseOfferDetailsModel {

    /** Whether the user holds an account with the offer's partner. */
    public enum ExternalAccountState {
        UNKNOWN,
        NO_ACCOUNT,
        HAS_ACCOUNT
    }

    public interface Listener {
        void onOfferLoaded(PackOffer offer);

        void onOfferActionModelLoaded(OfferActionModel model);

        void onOfferFailedToLoad(Throwable throwable);

        void refreshUI(String sku);
    }

    public Listener listener;
    public OfferActionModel actionModel;
    /**
     * Null when nothing is loading; cancel() resets it, so a second cancel does nothing.
     */
    public Subscription subscription;

    public BaseOfferDetailsModel(Listener listener) {
        this.listener = listener;
    }

    public void load(String offerId) {
        // Cancelling first means a previous offer's results never reach the listener once a new
        // load starts.
        cancel();
        actionModel = new OfferActionModel(offerId);
        subscription = actionModel.load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread after emitted items have reached
                        // ModelLoadedAction, and reads the actionModel field as it stands at that
                        // moment.
                        listener.onOfferLoaded(actionModel.offer);
                    }
                })
                .subscribe(new ModelLoadedAction(this), new OfferLoadErrorHandler(this));
    }

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
