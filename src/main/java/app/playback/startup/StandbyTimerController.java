/*
 * Inactivity timer for playback. refreshStandbyTimer starts a one-shot Rx timer of timeoutMinutes,
 * and user touches restart it only while it runs. When it fires, showStandbyScreen pushes a
 * StandbyScreen that holds this controller and its endPlayback. stop cancels the timer, and a
 * timer that has fired is cleared, so touches no longer restart it.
 */
package app.playback.startup;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import app.log.AnalyticsLogger;
import app.tv.client.common.core.ClientConfigProvider;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The inactivity timer of playback: when the user has not touched the screen for
 * "standby_timeout_minutes" (client config) while something plays, the standby screen asks
 * whether they are still watching; without an answer playback ends (endPlayback).
 */
public class StandbyTimerController {

    public static final String TAG = "StandbyTimerController";

    public static final String KEY_STANDBY_TIMEOUT = "standby_timeout_minutes";
    public static final long DEFAULT_STANDBY_TIMEOUT_MINUTES = 240;

    public final FragmentNavigator fragmentNavigator;
    public final Runnable endPlayback;
    public final long timeoutMinutes;

    /** The inactivity timer running; null while stopped. */
    public Subscription timer;

    public StandbyTimerController(FragmentActivity activity, Runnable endPlayback) {
        this.fragmentNavigator = new FragmentNavigator(activity);
        this.endPlayback = endPlayback;
        int configured = ClientConfigProvider.getClientConfig().getInt(KEY_STANDBY_TIMEOUT);
        // A configured value of zero or below falls back to 240 minutes.
        this.timeoutMinutes = configured > 0 ? configured : DEFAULT_STANDBY_TIMEOUT_MINUTES;
    }

    /** Starts the inactivity timer again from now. */
    public void refreshStandbyTimer() {
        // Cancels any earlier timer, so only one is ever running.
        stop();
        // Fires once after the timeout and is delivered on the main thread, where the fragment is
        // pushed.
        timer = Observable.timer(timeoutMinutes, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> showStandbyScreen(),
                        error -> AnalyticsLogger.getLog().e(TAG, "standby timer failed: {}", error.toString()));
    }

    /** The user touched the screen: a running timer starts again from now. */
    public void onUserInteraction() {
        // Touches do not restart a stopped or fired timer, so while the standby screen is up,
        // touching the screen does not dismiss it.
        if (timer != null) {
            refreshStandbyTimer();
        }
    }

    public void stop() {
        if (timer != null) {
            timer.unsubscribe();
            timer = null;
        }
    }

    public void showStandbyScreen() {
        // The timer has fired, so there is nothing left to cancel.
        timer = null;
        AnalyticsLogger.getLog().i(TAG, "no activity for {} minutes, showing the standby screen", timeoutMinutes);
        StandbyScreen screen = new StandbyScreen();
        screen.standbyTimer = this;
        screen.fragmentNavigator = fragmentNavigator;
        fragmentNavigator.pushUIFragment(screen);
    }
}
