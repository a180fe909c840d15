/*
 * Restarts live playback when the view model reports a change of market area. It reacts only to a
 * true value, and only while there is a live stream with a known URI and a controller. It restarts
 * with the same URI and configuration.
 */
package app.tv.client.shared.mobile.playback;

import androidx.lifecycle.Observer;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/**
 * The device moved to another market area: a live stream is started again, so the channel plays
 * as that area receives it.
 */
public final class DmaUpdateObserver implements Observer<Boolean> {

    public final MobilePlaybackFragment fragment;

    public DmaUpdateObserver(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean updated) {
        // Null and false values are ignored. Without a URI, a live stream or a controller there is
        // nothing to restart.
        if (Boolean.TRUE.equals(updated) && fragment.playbackUri != null && fragment.isLiveStream()
                && fragment.playbackController != null) {
            // The current video is stopped before the same URI starts again, so the two sessions
            // never overlap.
            fragment.stopVideo();
            fragment.startPlayback(fragment.playbackUri, fragment.playbackConfiguration);
        }
    }
}
