/*
 * Passes a click on the inline player to the fragment's onInlinePlayerSelected.
 */
package app.tv.client.shared.mobile.playback;

import android.view.View;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * A tap on the inline player makes it full screen.
 */
public final class InlineClickListener implements View.OnClickListener {

    public final MobilePlaybackFragment fragment;

    public InlineClickListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not used; only the fragment decides what selection does.
        fragment.onInlinePlayerSelected();
    }
}
