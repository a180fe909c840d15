/*
 * Cancel button handler for the standby screen: it unsubscribes and clears the screen's pending
 * subscription, pops the UI fragment and refreshes the standby timer when one exists. Because the
 * field is cleared, a second click skips the unsubscribe.
 */
package app.playback.startup;

import android.view.View;

import rx.Subscription;

public final class StandbyCancelClickListener implements View.OnClickListener {

    public final StandbyScreen owner;

    public StandbyCancelClickListener(StandbyScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Subscription subscription = owner.subscription;
        if (subscription != null) {
            subscription.unsubscribe();
            owner.subscription = null;
        }
        owner.fragmentNavigator.popUIFragment();
        StandbyTimerController standbyTimer = owner.standbyTimer;
        if (standbyTimer != null) {
            standbyTimer.refreshStandbyTimer();
        }
    }
}
