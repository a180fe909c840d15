/*
 * Per-session playback statistics that the player changes and the media events read: a session id,
 * an end reason with its detail, and per-action counters. Every method is synchronized on the
 * instance, so addTo sees counts and reasons from the player thread in a consistent state.
 */
package com.symerex.client.connect.core.log.event.payload;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Analytics payload: the current playback session's statistics (its id, how often the user did
 * what, and why it ended). The player updates it; the media events report it. Field names are
 * the reported keys.
 */
public class MediaStats {

    /** Why playback ended: the user closed it, the content ended, or the system stopped it. */
    public enum EndReason {
        USER,
        END_OF_MEDIA,
        SYSTEM_INTERRUPT
    }

    public int PlaybackSessionID;
    public EndReason PlaybackEndReason;
    public String EndReasonDetail;

    /** How often each user action happened in this session ("pause" -> 2). */
    public final Map<String, Integer> counts = new LinkedHashMap<>();

    public synchronized void setEndReason(EndReason reason, String detail) {
        PlaybackEndReason = reason;
        EndReasonDetail = detail;
    }

    /** Counts one more of the action. */
    public synchronized void updateCount(String action) {
        Integer count = counts.get(action);
        // The first occurrence stores 1, then 2, 3 and so on; action names are case-sensitive
        // keys.
        counts.put(action, count == null ? 1 : count + 1);
    }

    /** A new playback session starts: its id is taken and the counts and end reason start over. */
    public synchronized void updatePlaybackSessionID(int sessionId) {
        // This is the only reset. Without it, counts keep growing and the old end reason stays
        // across plays.
        PlaybackSessionID = sessionId;
        counts.clear();
        PlaybackEndReason = null;
        EndReasonDetail = null;
    }

    /** Adds the session's values to an event's segmentation (counts as "<action>Count"). */
    public synchronized void addTo(Map<String, Object> segmentation) {
        // The session id is always written, and is 0 before any session was set; end reason and
        // detail are skipped when unset.
        segmentation.put("PlaybackSessionID", PlaybackSessionID);
        ContentInfo.putIfSet(segmentation, "EndReason", PlaybackEndReason == null ? null : PlaybackEndReason.name());
        ContentInfo.putIfSet(segmentation, "EndReasonDetail", EndReasonDetail);
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // For example, counts {pause=2, seek=1} add pauseCount=2 and seekCount=1.
            segmentation.put(entry.getKey() + "Count", entry.getValue());
        }
    }
}
