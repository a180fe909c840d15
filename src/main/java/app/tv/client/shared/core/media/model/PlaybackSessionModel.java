/*
 * Describes one playback session's content. The requested item and media type are fixed at
 * construction; currentProgram and nextEpisode are public and filled in later, so readers can see
 * null before then.
 */
package app.tv.client.shared.core.media.model;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants;

/**
 * What a playback session plays: the item that was asked for, how it plays, the programme on air
 * (a live channel's current programme, or the programme a recording holds) and what follows it.
 */
public class PlaybackSessionModel {

    public final ContentData requestedItem;
    public final MediaConstants.MEDIA_TYPE mediaType;
    /** The programme on air for live playback; the recorded programme for a recording; else null. */
    public ContentData currentProgram;
    /**
     * Null until set.
     */
    public ContentData nextEpisode;

    public PlaybackSessionModel(ContentData requestedItem, MediaConstants.MEDIA_TYPE mediaType) {
        this.requestedItem = requestedItem;
        this.mediaType = mediaType;
    }

    public ContentData getCurrentPlayingItem() {
        return requestedItem;
    }

    /** The programme on air for live playback and recordings, else the item itself. */
    public ContentData getCurrentPlayingProgram() {
        // Falls back to the requested item, so this is null only when the requested item is null.
        return currentProgram != null ? currentProgram : requestedItem;
    }

    public ContentData getCurrentPlayingProgramOrContent() {
        ContentData program = getCurrentPlayingProgram();
        return program != null ? program : requestedItem;
    }

    public MediaConstants.MEDIA_TYPE getMediaType() {
        return mediaType;
    }

    public ContentData getNextEpisodeContentData() {
        return nextEpisode;
    }

    /** The recording played, or null when the session plays no recording. */
    public ContentData getPlayingRecordingItem() {
        // Checks the requested item, not the current programme.
        return requestedItem != null && requestedItem.isRecording() ? requestedItem : null;
    }
}
