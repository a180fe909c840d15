/*
 * One cloud DVR recording with its programme, channel, times and state; Gson binds the snake_case
 * keys, leaving missing numbers at 0 and missing strings null.
 */
package com.symerex.client.rest.data;

import java.io.Serializable;

/**
 * A recording of the user's cloud DVR, as the backend's recording service gives it (Gson,
 * snake_case fields; times in seconds since the epoch). It travels inside ContentData, so it is
 * Serializable.
 */
public class Recording implements Serializable {

    public String id;

    /** The programme recorded. */
    public String program_id;

    public String channel_id;

    /** The series the programme belongs to; null for a movie or a one-off programme. */
    public String series_id;

    public String title;

    public long start_time;

    /**
     * With post_roll in minutes, the recording runs until end_time + post_roll * 60 seconds: end
     * 3600 and post_roll 2 give 3720.
     */
    public long end_time;

    /** When the recording is deleted by the backend; 0 when it is kept. */
    public long expiry_time;

    /** "scheduled", "in_progress" or "completed", from the backend's clock. */
    public String status;

    /** Extra minutes recorded after the programme's end. */
    public int post_roll;
    /** True when the recording has gaps (the channel was off air during part of it). */
    public boolean discontinuous;
}
