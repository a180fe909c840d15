/*
 * Watches system UI visibility while the fragment is in full screen. Each time the bars show, it
 * schedules the fragment's pending runnable, which hides them again after HIDE_DELAY_MS.
 */
package app.tv.client.shared.mobile.playback;

import android.view.View;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * When the system bars appear over the full-screen player, they are hidden again 3 s later.
 */
public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    public static final long HIDE_DELAY_MS = 3000L;

    public final MobilePlaybackFragment fragment;

    public SystemUiListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A clear SYSTEM_UI_FLAG_FULLSCREEN bit means the bars are showing. In inline mode nothing
        // is scheduled.
        if (fragment.getCurrentPlaybackMode() == MobilePlaybackFragment.PlaybackMode.FULL_SCREEN
                && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // Removing the pending post first makes each change restart the 3000 ms wait, instead
            // of queueing several hides.
            fragment.handler.removeCallbacks(fragment.pendingRunnable);
            fragment.handler.postDelayed(fragment.pendingRunnable, HIDE_DELAY_MS);
        }
    }
}
