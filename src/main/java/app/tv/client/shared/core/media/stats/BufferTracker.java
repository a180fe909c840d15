/*
 * A stall opens with startBufferingCountDown and closes with updateBufferDuration.
 * bufferingSinceMs holds the elapsedRealtime of its start, so a second start while one is open
 * keeps the first, and a close with none open adds nothing. resetProgramBufferDuration clears only
 * the programme total.
 */
package app.tv.client.shared.core.media.stats;

import android.os.SystemClock;

import app.playback.log.MediaLog;

/**
 * Times the stalls of a play: each from its start to its end, added to the play's log and to the
 * totals of the play and of the programme on air.
 */
public class BufferTracker {

    public MediaLog mediaLog;
    /** Start of the stall under way; 0 when none. */
    public long bufferingSinceMs;
    public long totalBufferDurationMs;
    public long programBufferDurationMs;

    public void setMediaLog(MediaLog mediaLog) {
        this.mediaLog = mediaLog;
    }

    public void startBufferingCountDown() {
        if (bufferingSinceMs == 0L) {
            bufferingSinceMs = SystemClock.elapsedRealtime();
        }
    }

    public void updateBufferDuration() {
        if (bufferingSinceMs == 0L) {
            return;
        }
        // Opened at 12 000 ms and closed at 12 750 ms, 750 ms goes to both totals and to the log,
        // if one is set.
        long stall = SystemClock.elapsedRealtime() - bufferingSinceMs;
        bufferingSinceMs = 0L;
        totalBufferDurationMs += stall;
        programBufferDurationMs += stall;
        if (mediaLog != null) {
            mediaLog.addBufferDuration(stall);
        }
    }

    public void resetProgramBufferDuration() {
        programBufferDurationMs = 0L;
    }

    public void resetAllDurations() {
        bufferingSinceMs = 0L;
        totalBufferDurationMs = 0L;
        programBufferDurationMs = 0L;
    }
}
