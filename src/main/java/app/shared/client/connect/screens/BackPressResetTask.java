/*
 * A Runnable that clears MainActivity's backPressedOnce flag, so a later Back press counts as a
 * first one again.
 */
package app.shared.client.connect.screens;

import com.symerex.client.connect.mobile.MainActivity;

/** Run a while after the first Back on the main screen: the next Back asks again instead of exiting. */
public class BackPressResetTask implements Runnable {

    public final MainActivity activity;

    public BackPressResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
