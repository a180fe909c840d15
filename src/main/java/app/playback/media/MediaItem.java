/*
 * An item's identity and start position are fixed at construction, and only url changes
 * afterwards. PlaybackController resumes from a new position by building a fresh MediaItem and
 * copying the url, not by changing the old item.
 */
package app.playback.media;

import com.symerex.client.connect.core.media.constants.MediaConstants;

/**
 * One thing for the player to play: the content, how it plays (its media type) and where to
 * start. The session fills in the stream URL once the backend has authorised the content.
 */
public class MediaItem {

    public final String contentId;
    public final MediaConstants.MEDIA_TYPE mediaType;
    /** Where to start, in seconds from the start of the stream. */
    public final long absStartTimeSecs;
    /**
     * Public and mutable, with no setter: it is null until assigned directly, and
     * PlaybackController copies it into the item it resumes.
     */
    public String url;

    public MediaItem(String contentId, MediaConstants.MEDIA_TYPE mediaType, long absStartTimeSecs) {
        this.contentId = contentId;
        this.mediaType = mediaType;
        this.absStartTimeSecs = absStartTimeSecs;
    }

    public String getContentId() {
        return contentId;
    }

    public MediaConstants.MEDIA_TYPE getMediaType() {
        return mediaType;
    }

    public long getAbsStartTimeSecs() {
        return absStartTimeSecs;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Used in logs, for example "MediaItem{LIVE abc @0s}".
        return "MediaItem{" + mediaType + " " + contentId + " @" + absStartTimeSecs + "s}";
    }
}
