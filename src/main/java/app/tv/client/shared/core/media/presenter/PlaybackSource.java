/*
 * Describes one playable item through four read-only values; implementations decide how content,
 * start offset in seconds, media type and live mode relate.
 */
package app.tv.client.shared.core.media.presenter;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants;

/**
 * Something the player can be asked to play: the content, where to start, and how it plays.
 */
public interface PlaybackSource {

    ContentData getContent();

    /** Where to start, in seconds from the start of the content. */
    long getStartTimeSeconds();

    /** How the content plays: live, on demand, a recording, a catch-up or start-over programme. */
    MediaConstants.MEDIA_TYPE getMediaType();

    /** Whether playback follows the channel's airing (live mode). */
    boolean shouldPlayInLiveMode();
}
