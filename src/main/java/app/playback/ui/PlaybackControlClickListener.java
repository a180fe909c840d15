package app.playback.ui;

import android.view.View;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * Click listener that plays the next episode of the current playback session
 */
public final class PlaybackControlClickListener implements View.OnClickListener {
    public final MobilePlaybackFragment fragmentSource;

    public PlaybackControlClickListener(MobilePlaybackFragment fragmentSource) {
        this.fragmentSource = fragmentSource;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is read from the callback at click time, not at construction.
        MobilePlaybackFragment fragment = fragmentSource;
        String s = MobilePlaybackFragment.TAG;
        // The next episode is taken from the current session model.
        fragment.playNextEpisode(fragment.getPlaybackSessionModel());
    }
}
