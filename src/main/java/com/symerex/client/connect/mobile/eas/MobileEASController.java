/*
 * Polls for emergency alerts with an Rx interval, started by the lifecycle listener on foreground
 * and cancelled on background. Each tick fetches the list on the io scheduler; concatMap runs
 * fetches one after another, and onBackpressureDrop discards ticks that arrive while a fetch is
 * still running. Results reach showNewAlerts on the main thread, where shownAlertIds filters out
 * alerts already seen. An alert therefore stays suppressed for the lifetime of this controller,
 * even across background and foreground.
 */
package com.symerex.client.connect.mobile.eas;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.log.AnalyticsLogger;
import app.ui.dialog.MessageDialog;
import retrofit2.http.GET;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Emergency Alert System on phones and tablets: while the app is in the foreground, the
 * backend's active alerts are fetched on coming to the foreground and then every period (client
 * config eas_poll_interval_seconds), and each alert not shown before is shown once, in a dialog
 * over the current screen. In the background nothing is fetched. EasSetupTask keeps this
 * controller alive through its lifecycle listener.
 */
public class MobileEASController {

    public static final String TAG = MobileEASController.class.getSimpleName();

    /**
     * Client-config key for the period between fetches, in seconds.
     */
    public static final String KEY_POLL_INTERVAL = "eas_poll_interval_seconds";

    public interface EasApi {
        /** The emergency alerts active now (none: an empty list). */
        @GET("eas/v1/alerts")
        Observable<List<EasAlert>> getActiveAlerts();
    }

    /** An active emergency alert: its id, headline and the text shown to the user. */
    public static class EasAlert {
        public String id;
        public String title;
        public String text;
    }

    public final Context context;

    /** The ids of the alerts already shown; each alert is shown once. */
    public final Set<String> shownAlertIds = new HashSet<>();

    /** The polling while the app is in the foreground; null in the background. */
    public Subscription subscription;

    public MobileEASController(Context context) {
        this.context = context;
    }

    public AppLifecycle.Listener createLifecycleListener() {
        return new AppLifecycle.Listener() {
            @Override
            public void onForeground() {
                startMonitoring();
            }

            @Override
            public void onBackground() {
                stopMonitoring();
            }
        };
    }

    /** Fetches the alerts now and then every period; a failed fetch is logged and the next one tried. */
    public void startMonitoring() {
        // Stopping first means a second foreground call replaces the polling instead of running
        // two in parallel.
        stopMonitoring();
        int period = AppManager.getDependencyProvider().provideClientConfig().getInt(KEY_POLL_INTERVAL);
        EasApi api = AppManager.getDependencyProvider().component.provideRestConnector().getNewService(context, EasApi.class);
        // An initial delay of 0 gives an immediate fetch; with a period of 60 the fetches run at 0
        // s, 60 s, 120 s. A failing fetch becomes an empty stream inside concatMap, so the outer
        // interval never sees the error and keeps ticking.
        subscription = Observable.interval(0, period, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .concatMap(tick -> api.getActiveAlerts().subscribeOn(Schedulers.io())
                        .doOnError(error -> AnalyticsLogger.getLog().w(TAG, "Emergency alerts not fetched: {}", error.getMessage()))
                        .onErrorResumeNext(Observable.<List<EasAlert>>empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNewAlerts);
    }

    public void stopMonitoring() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void showNewAlerts(List<EasAlert> alerts) {
        for (EasAlert alert : alerts) {
            // add returns false for an id already in the set, so only new alerts open a dialog;
            // two alerts with the same id in one response show once.
            if (shownAlertIds.add(alert.id)) {
                // One dialog per new alert, so several new alerts in one fetch open several
                // dialogs.
                new MessageDialog.Builder().title(alert.title).message(alert.text).show();
            }
        }
    }
}
