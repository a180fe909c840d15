/*
 * Posted task that starts inline playback: it takes a start position from saved progress, puts a
 * new PlayerController on the activity, shows the player container in place of the image and
 * progress bar, and hands the request to the player.
 */
package app.details.ui;

import com.symerex.client.connect.core.datasources.ContentData;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.media.client.main.screens.playback.PlayerController;
import app.utils.AppUtils;

public final class PlayerStartRunnable implements Runnable {
    public final PlaybackDetailsActivity activity;
    public final ContentData contentData;

    public PlayerStartRunnable(PlaybackDetailsActivity activity, ContentData contentData) {
        this.activity = activity;
        this.contentData = contentData;
    }

    @Override
    public final void run() {
        // Content watched part-way goes on from where it stopped (a restart is ContentPlayAction's);
        // content watched to the end plays from the start.
        int[] progress = AppUtils.getProgressForContent(contentData);
        // Example: progress {600, 3600} starts at 600 seconds; if isMediaCompleted judges the
        // content finished, it starts at 0.
        PlaybackRequest playbackRequest = new PlaybackRequest(contentData)
                .startTimeSeconds(AppUtils.isMediaCompleted(progress[1], progress[0]) ? 0L : progress[0]);
        // The controller is stored on the activity before initPlayer, so back presses and
        // PlaybackEndedRunnable reach it.
        activity.playerController = new PlayerController(activity, activity, activity);
        activity.setPrimaryImageVisibility(false);
        activity.setInfoProgressVisibility(false);
        activity.setPlaybackViewContainerVisibility(true);
        activity.playerController.initPlayer(playbackRequest);
    }
}
