/*
 * Holds the playback fragment for subclasses that act on it; it has no behaviour of its own.
 */
package app.playback.ui;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * Base of the fragment's helpers that end with the skipping overlay hidden (SkippingOverlayRunnable).
 */
public abstract class SkippingOverlayCallback {

    public final MobilePlaybackFragment fragment;

    public SkippingOverlayCallback(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }
}
