/*
 * Adds read-only getters over the inherited public ProgramData fields; start and end times are
 * returned as stored, in seconds.
 */
package app.media.client.main.core.channels;

import com.symerex.client.rest.data.ProgramData;

/**
 * A programme of a channel's schedule as the screens read it: the guide service's ProgramData
 * (times in seconds since the epoch) with getters.
 */
public class Program extends ProgramData {

    public String getId() {
        return id;
    }

    public String getChannelId() {
        return channel_id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return start_time;
    }

    public long getEndTime() {
        return end_time;
    }
}
