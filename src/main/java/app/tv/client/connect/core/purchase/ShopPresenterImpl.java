/*
 * Drives a ShopView from VendingManager's refresh. loadData cancels any earlier load, shows the
 * spinner, and subscribes on the IO scheduler with results delivered on the main thread.
 * onViewDetached cancels the load and drops the view; after that, loadData does nothing.
 */
package app.tv.client.connect.core.purchase;

import com.symerex.client.vending.VendingManager;

import java.util.List;

import app.tv.client.vending.Offer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Refreshes the vending state and shows its offers; a failure goes to the view's error. A load
 * replaces the one still running.
 */
public class ShopPresenterImpl implements ShopPresenter {

    public ShopView view;
    public Subscription subscription;

    public ShopPresenterImpl(ShopView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        if (view == null) {
            return;
        }
        // Cancelling first means a slower earlier refresh can never overwrite a newer result.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view.showLoading();
        subscription = VendingManager.getInstance().refresh()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Offer>>() {
                    @Override
                    public void call(List<Offer> offers) {
                        // Both callbacks hide the spinner before showing the offers or the error,
                        // and both skip everything once the view is gone.
                        if (view != null) {
                            view.hideLoading();
                            view.displayItems(offers);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(throwable);
                        }
                    }
                });
    }

    @Override
    public void onViewDetached() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // With view set to null, any later loadData call returns at once.
        view = null;
    }
}
