/*
 * Fetches the device's DMA through a Retrofit service made from the component's REST connector.
 * checkLocation() makes one request, and its answer goes to updateDma(), which stores it in the
 * volatile dma field, compares it with the value before and, on a change, pushes it into the
 * locationChanged subject. The constructor hooks the app lifecycle, so every return to the
 * foreground runs a check while the client-config flag allows it.
 */
package app.di.location;

import android.content.Context;
import app.log.AnalyticsLogger;
import app.util.DeviceInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import retrofit2.http.GET;
import rx.Completable;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Where the device is, from its IP address: the backend's location service names the designated
 * market area (DMA) whose line-up applies. With dynamic location detection on (client config
 * "enable_dynamic_location_detection"), the location is checked each time the app comes to the
 * foreground, and a change of DMA is told on getLocationChangedPublisher(); built by the DI
 * component.
 */
public class IpLocationManager {

    public static final String TAG = "IpLocationManager";

    public static final String KEY_DYNAMIC_LOCATION_DETECTION = "enable_dynamic_location_detection";

    public interface LocationApi {
        @GET("location/v1/dma")
        Observable<Location> getLocation();
    }

    /** The location service's answer. */
    public static class Location {
        public String dma;
    }

    public final Context context;
    public final DeviceInfo geoLookup;
    public final LocationChecker locationChecker;
    public final ClientConfig clientConfig;
    public final ProfileManager profileManager;
    public final LoginController loginController;

    /** The DMA of the last check; null before the first. */
    public volatile String dma;

    /** Whether the check made when the app last came to the foreground found another DMA. */
    public volatile boolean dmaUpdatedAfterFg;

    public final PublishSubject<Object> locationChanged = PublishSubject.create();

    public IpLocationManager(Context context, DeviceInfo geoLookup, LocationChecker locationChecker, ClientConfig clientConfig, ProfileManager profileManager, LoginController loginController) {
        this.context = context;
        this.geoLookup = geoLookup;
        this.locationChecker = locationChecker;
        this.clientConfig = clientConfig;
        this.profileManager = profileManager;
        this.loginController = loginController;
        // The listener is added as soon as the object exists, so foreground checks start with no
        // further call; onBackground does nothing.
        AppManager.getAppLifecycle().addListener(new AppLifecycle.Listener() {
            @Override
            public void onForeground() {
                if (isDynamicLocationDetectionEnabled()) {
                    // The check runs on its own: success needs nothing more because updateDma
                    // already ran in doOnNext, and a failure is only logged, which leaves dma and
                    // the flag at their last values.
                    checkLocation().subscribe(() -> { }, error -> AnalyticsLogger.getLog().w(TAG, "location check failed: {}", error));
                }
            }

            @Override
            public void onBackground() {
            }
        });
    }

    public boolean isDynamicLocationDetectionEnabled() {
        // Read from the client config at every call rather than stored here, so the flag is
        // checked afresh at each foreground event.
        return clientConfig.getBoolean(KEY_DYNAMIC_LOCATION_DETECTION);
    }

    public boolean isDmaUpdatedAfterFg() {
        return dmaUpdatedAfterFg;
    }

    public String getDma() {
        return dma;
    }

    /** Emits (the new DMA) each time a check finds the device in another DMA than the check before. */
    public Observable<Object> getLocationChangedPublisher() {
        return locationChanged;
    }

    /** Asks the location service for the device's DMA (on the io scheduler) and keeps it. */
    public Completable checkLocation() {
        // A new service is made on every call, and subscribeOn(io) moves the request off the
        // caller's thread, so updateDma and any locationChanged emission happen there too and view
        // code must switch threads itself. Nothing is sent until the Completable is subscribed.
        return AppManager.getDependencyProvider().component.provideRestConnector()
                .getNewService(context, LocationApi.class)
                .getLocation()
                .subscribeOn(Schedulers.io())
                .doOnNext(location -> updateDma(location.dma))
                .toCompletable();
    }

    public void updateDma(String newDma) {
        String previous = dma;
        dma = newDma;
        // A change needs a known old and a known new value that differ: null to "A" (the first
        // check) is not one, "A" to "B" is. A null answer is stored as well, so the check after it
        // counts as a first one again.
        dmaUpdatedAfterFg = previous != null && newDma != null && !previous.equals(newDma);
        if (dmaUpdatedAfterFg) {
            AnalyticsLogger.getLog().i(TAG, "DMA changed from {} to {}", previous, newDma);
            // The new DMA string itself is emitted; the subject is typed Object, so subscribers
            // cast it if they need the value.
            locationChanged.onNext(newDma);
        }
    }
}
