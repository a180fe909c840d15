/*
 * Asks the backend's location API, through the shared REST connector, where the device is. It
 * reports success when the answer carries a DMA, and failure otherwise. The request runs on the IO
 * scheduler and the callback runs on the main thread.
 */
package com.symerex.client.connect.core.location;

import android.app.Activity;
import android.content.Context;

import com.symerex.client.connect.core.AppManager;

import app.di.location.IpLocationManager;
import app.log.AnalyticsLogger;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the device's location for what may be watched or bought there; built by the DI
 * component. The device passes when the backend's location service places it in a designated
 * market area of the service. The check goes by IP address, so it needs no location permission
 * and there is nothing for the user to resolve.
 */
public class LocationChecker {

    public static final String TAG = "LocationChecker";

    /** Told, on the main thread, how a check ended. */
    public interface Callback {
        /** Whether the check may ask the user (e.g. for a permission) when it cannot decide alone. */
        boolean shouldResolveWithUI();

        void onSuccess();

        void onFailure(boolean userDenied);
    }

    public final Context context;

    public LocationChecker(Context context) {
        this.context = context;
    }

    public void checkUserLocation(Activity activity, Callback callback) {
        // A new location service is created from the connector on every check; a non-null DMA in
        // the response is the whole pass condition.
        AppManager.getDependencyProvider().component.provideRestConnector()
                .getNewService(context, IpLocationManager.LocationApi.class)
                .getLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    if (location.dma != null) {
                        callback.onSuccess();
                    } else {
                        AnalyticsLogger.getLog().i(TAG, "device is outside the service area");
                        // Being outside the area and a failed request both reach the caller as
                        // onFailure(false), so the caller cannot tell them apart. Only the log
                        // level differs: info here, warning for errors.
                        callback.onFailure(false);
                    }
                }, error -> {
                    AnalyticsLogger.getLog().w(TAG, "location check failed: {}", error);
                    callback.onFailure(false);
                });
    }
}
