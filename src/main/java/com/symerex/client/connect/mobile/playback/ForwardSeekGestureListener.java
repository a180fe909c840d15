/*
 * Runs the forward double-tap seek for a MobilePlaybackFragment, reading and driving that
 * fragment's state through its fields and static helpers. seek() returns at once while media is
 * inactive and toasts when forward seeking is refused. Otherwise it seeks the controls forward,
 * reschedules their hiding and may raise the skipping overlay. Both helpers get false here, where
 * the rewind listener passes true.
 */
package com.symerex.client.connect.mobile.playback;

import android.view.View;

/**
 * A double tap on the fast-forward area seeks forward.
 */
public class ForwardSeekGestureListener extends MobilePlaybackFragment.SeekGestureListener {

    public final MobilePlaybackFragment playbackFragment;

    public ForwardSeekGestureListener(MobilePlaybackFragment fragment) {
        // SeekGestureListener is an inner class of the fragment, so the qualified super call
        // supplies the enclosing instance.
        fragment.super();
        // Kept so seek() can reach the fragment's members by name; it is the same object given as
        // the enclosing instance.
        this.playbackFragment = fragment;
    }
    @Override
    public void seek() {
        if (!playbackFragment.isMediaActive()) {
            return;
        }
        // Forward seeking has its own check, separate from the rewind check.
        if (!playbackFragment.playbackController.isContentForwardSeekable()) {
            MobilePlaybackFragment.showSeekNotAllowedToast(playbackFragment, false);
        } else if (playbackFragment.controls != null && !playbackFragment.isProgramBlackedOut()) {
            playbackFragment.controls.seekForward();
            // Called after every accepted seek, so each tap restarts the controls' hide timing.
            playbackFragment.scheduleHideControlTask();
            // The overlay is shown when controls are hidden or the overlay is already up, so
            // repeated taps keep the overlay and its short hide delay.
            if (playbackFragment.controls.getVisibility() != View.VISIBLE || playbackFragment.controls.isSkippingOverlayVisible()) {
                MobilePlaybackFragment.showSkippingOverlay(playbackFragment, false);
            }
        }
    }
}
