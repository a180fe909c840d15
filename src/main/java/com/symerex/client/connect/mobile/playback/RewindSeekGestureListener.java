/*
 * Runs the rewind double-tap seek for a MobilePlaybackFragment, mirroring
 * ForwardSeekGestureListener. It checks isContentSeekable instead of the forward check, seeks
 * backward and passes true to the toast and overlay helpers. A tap while controls are null or the
 * program is blacked out is dropped without feedback.
 */
package com.symerex.client.connect.mobile.playback;

import android.view.View;

/**
 * A double tap on the rewind area seeks backward.
 */
public class RewindSeekGestureListener extends MobilePlaybackFragment.SeekGestureListener {

    public final MobilePlaybackFragment playbackFragment;

    public RewindSeekGestureListener(MobilePlaybackFragment fragment) {
        // SeekGestureListener is an inner class of the fragment, so the qualified super call
        // supplies the enclosing instance.
        fragment.super();
        this.playbackFragment = fragment;
    }

    @Override
    public void seek() {
        // No seek while media is stopped or buffering.
        if (!playbackFragment.isMediaActive()) {
            return;
        }
        // A refusal only toasts; controls, hide timing and overlay are left untouched.
        if (!playbackFragment.playbackController.isContentSeekable()) {
            MobilePlaybackFragment.showSeekNotAllowedToast(playbackFragment, true);
        } else if (playbackFragment.controls != null && !playbackFragment.isProgramBlackedOut()) {
            playbackFragment.controls.seekBackward();
            // Called after every accepted seek, so each tap restarts the controls' hide timing.
            playbackFragment.scheduleHideControlTask();
            // The overlay is shown when controls are hidden or the overlay is already up, so
            // repeated taps keep the overlay and its short hide delay.
            if (playbackFragment.controls.getVisibility() != View.VISIBLE || playbackFragment.controls.isSkippingOverlayVisible()) {
                MobilePlaybackFragment.showSkippingOverlay(playbackFragment, true);
            }
        }
    }
}
