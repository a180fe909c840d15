/*
 * Holds the last playback failure's content id, error code and message, and writes the ones that
 * are set into an event's segmentation. update fills the id, and fills the message only when a
 * media log with a URL exists. ErrorCode is left to the caller.
 */
package com.symerex.client.connect.core.log.event.payload;

import java.util.Map;

import app.playback.log.MediaLog;
import app.playback.media.MediaItem;

/**
 * Analytics payload: the last playback error (which item, what went wrong). The player fills it
 * when playback fails; the media error event reports it. Field names are the reported keys.
 */
public class MediaErrorInfo {

    public String ContentID;
    public String ErrorCode;
    public String ErrorMessage;

    /** The item that failed; the error itself is set by whoever reports it. */
    public void update(MediaItem item, MediaLog mediaLog) {
        ContentID = item != null ? item.getContentId() : null;
        // Without a URL the previous ErrorMessage stays. For example, playCount 3 with url u gives
        // "play 3 of u".
        if (mediaLog != null && mediaLog.url != null) {
            ErrorMessage = "play " + mediaLog.playCount + " of " + mediaLog.url;
        }
    }

    /** Adds the values that are set to an event's segmentation. */
    public void addTo(Map<String, Object> segmentation) {
        ContentInfo.putIfSet(segmentation, "ContentID", ContentID);
        ContentInfo.putIfSet(segmentation, "ErrorCode", ErrorCode);
        ContentInfo.putIfSet(segmentation, "ErrorMessage", ErrorMessage);
    }
}
