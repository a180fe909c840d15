/*
 * Main-thread task posted when playback ends: it restores the primary image, hides the player
 * container, shows the final position, drops the player, and finishes the screen if the state
 * asks.
 */
package app.details.ui;

public final class PlaybackEndedRunnable implements Runnable {
    public final PlaybackDetailsActivity activity;
    public final long progress;
    public final long duration;

    public PlaybackEndedRunnable(PlaybackDetailsActivity activity, long progress, long duration) {
        this.activity = activity;
        this.progress = progress;
        this.duration = duration;
    }

    @Override
    public final void run() {
        activity.setPrimaryImageVisibility(true);
        activity.setPlaybackViewContainerVisibility(false);
        activity.updateProgress((int) progress, (int) duration);
        // With playerController cleared, later back presses fall through to normal back handling.
        activity.playerController = null;
        if (activity.playbackState.shouldCloseDetailsOnPlaybackEnded()) {
            activity.finish();
        }
    }
}
