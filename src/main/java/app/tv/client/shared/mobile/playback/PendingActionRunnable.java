/*
 * Calls the fragment's hideSystemUi when run. SystemUiListener posts it with a delay.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * Hides the system bars again a while after they appeared in full screen.
 */
public final class PendingActionRunnable implements Runnable {

    public final MobilePlaybackFragment fragment;

    public PendingActionRunnable(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Kept as one object on the fragment, so the handler can cancel it by identity before
        // posting it again.
        fragment.hideSystemUi();
    }
}
