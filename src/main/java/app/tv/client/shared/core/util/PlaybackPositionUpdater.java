/*
 * Each position update reads the duration from the controller's current playback state, decides
 * visibility, and touches the button only when that differs from wasVisible. Callers pass back the
 * previous return as wasVisible. With a duration of 1800 s, a window of 30 and a next episode, the
 * button shows from second 1770 on.
 */
package app.tv.client.shared.core.util;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ui.AnimatedButton;

import app.playback.ui.MediaPlaybackController;
import app.tv.client.shared.core.media.model.PlaybackSessionModel;

/**
 * Shows the floating next-episode button near the end of an episode that has a next one: in the
 * last seconds of the media (client config "next_episode_button_secs", 30 by default).
 */
public class PlaybackPositionUpdater {

    public static final String KEY_NEXT_EPISODE_SECS = "next_episode_button_secs";
    public static final int DEFAULT_NEXT_EPISODE_SECS = 30;

    public final MediaControllerCompat mediaController;

    public PlaybackPositionUpdater(MediaControllerCompat mediaController) {
        this.mediaController = mediaController;
    }

    /** Shows or hides the button for the position and answers whether it is visible now. */
    public boolean onPlaybackPositionUpdate(long seconds, AnimatedButton nextButton, boolean wasVisible,
            PlaybackSessionModel model) {
        long durationSecs = MediaPlaybackController.getMediaDurationMs(
                mediaController != null ? mediaController.getPlaybackState() : null) / 1000L;
        // A zero duration (as for a live stream) hides the button, as do a missing model or a
        // missing next episode.
        boolean visible = model != null && model.getNextEpisodeContentData() != null && durationSecs > 0
                && durationSecs - seconds <= windowSeconds();
        if (visible != wasVisible) {
            nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return visible;
    }

    public static int windowSeconds() {
        // The config is read on every call; without the key the default of 30 applies, otherwise
        // the key's value is read as an int.
        if (AppManager.getDependencyProvider().provideClientConfig().get(KEY_NEXT_EPISODE_SECS) == null) {
            return DEFAULT_NEXT_EPISODE_SECS;
        }
        return AppManager.getDependencyProvider().provideClientConfig().getInt(KEY_NEXT_EPISODE_SECS);
    }
}
