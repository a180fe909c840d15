/*
 * Wraps VendingManager's refresh so the work runs on io and the caller receives a Boolean on the
 * main thread.
 */
package app.client.tv.connect.core.resolution.handlers.vending;

import android.app.Activity;

import com.symerex.client.vending.VendingManager;

import java.util.List;

import app.tv.client.vending.Offer;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Brings the vending state up to date (offers and purchases) before a purchase can start.
 */
public class VendingResolver {

    public final Activity activity;

    public VendingResolver(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once, when the refresh has succeeded. */
    public Observable<Boolean> startResolution() {
        // A refresh failure is not caught here; it reaches the subscriber's error callback on the
        // main thread.
        return VendingManager.getInstance().refresh()
                .map(new Func1<List<Offer>, Boolean>() {
                    @Override
                    public Boolean call(List<Offer> offers) {
                        // The offer list is dropped; the caller only learns that the refresh
                        // succeeded.
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
