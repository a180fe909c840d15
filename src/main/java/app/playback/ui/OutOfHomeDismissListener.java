/*
 * Dialog dismiss listener that ends the fragment's playback whenever the out-of-home alert closes,
 * however it was closed.
 */
package app.playback.ui;

import android.content.DialogInterface;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * Ends playback once the out-of-home alert is closed.
 */
public final class OutOfHomeDismissListener implements DialogInterface.OnDismissListener {

    public final MobilePlaybackFragment fragment;

    public OutOfHomeDismissListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.endPlayback();
    }
}
