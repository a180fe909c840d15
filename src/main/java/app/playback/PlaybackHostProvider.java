/*
 * Supplies the host names that serve streams, as a plain collection.
 */
package app.playback;

import java.util.Collection;

/**
 * Names the hosts that serve playback streams, beside the backend's own host.
 */
public interface PlaybackHostProvider {
    Collection<String> getPlaybackHostNames();
}
