package app.playback.ui;

import android.view.View;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * Click listener that plays the next episode of the current playback session
 */
public final class PlaybackControlClickListener implements View.OnClickListener {
    public final MobilePlaybackFragment fragment;

    public PlaybackControlClickListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The next episode is taken from the current session model.
        fragment.playNextEpisode(fragment.getPlaybackSessionModel());
    }
}
