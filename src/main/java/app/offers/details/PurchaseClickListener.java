/*
 * Click handler for an offer's action button that takes one of four paths. A user who is not
 * logged in is only sent to interactive login. If the vending state is not yet refreshed, it
 * starts a vending resolution and only logs on failure, so the purchase needs another click. When
 * checkLocation is set, it runs a location check whose callback begins the purchase. Otherwise it
 * loads an OfferActionModel off the main thread and shows its action sheet through
 * OfferResolveSubscriber.
 */
package app.offers.details;

import android.app.Activity;
import android.view.View;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.vending.VendingManager;

import app.log.AnalyticsLogger;
import app.client.tv.connect.core.resolution.handlers.vending.VendingResolver;
import app.tv.client.vending.Offer;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Common implementation that will be used for all shop offers and "purchase" button click.
 * Common behavior:
 *      Check login status and start purchase if logged in
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public final Activity activity;
    /**
     * Comes from OfferActions' displayWarningDialog argument; when true, the click runs the
     * location check before purchasing.
     */
    public final boolean checkLocation;
    public final Offer offer;
    /**
     * Read by PurchaseLocationCallback and passed to beginPurchase as the trial flag.
     */
    public final boolean startTrial;

    public PurchaseClickListener(Activity activity,
                                 boolean checkLocation,
                                 Offer offer,
                                 boolean startTrial) {
        this.activity = activity;
        this.checkLocation = checkLocation;
        this.offer = offer;
        this.startTrial = startTrial;
    }

    @Override
    public void onClick(View v) {
        LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
        if (loginController.getLoginStatus() != LoginStatus.LoggedIn) {
            AnalyticsLogger.getLog().i(OfferActions.TAG, "purchase button click - forcing interactive login");
            loginController.forceInteractiveLogin();
        } else {
            if (!VendingManager.getInstance().getState().isRefreshed()) {
                // onSuccess is empty, so a finished resolution does not carry on into the
                // purchase.
                new VendingResolver(activity).startResolution().toSingle()
                        .subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean success) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                AnalyticsLogger.getLog().e("VendingManager", "Failed to Refresh Vending with exception: " + e);
                            }
                        });
            } else if (checkLocation) {
                AppManager.getDependencyProvider().provideLocationChecker()
                        .checkUserLocation(activity, new PurchaseLocationCallback(this));
            } else {
                OfferActionModel model = new OfferActionModel(offer.getOfferId());
                // The load runs on the io scheduler, and the result is observed on the main
                // thread, where OfferResolveSubscriber builds its dialog.
                model.load().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OfferResolveSubscriber(activity, model));
            }
        }
    }
}
