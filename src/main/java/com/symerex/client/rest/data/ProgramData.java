/*
 * Holds one schedule entry; start_time and end_time stay 0 when the answer lacks them.
 */
package com.symerex.client.rest.data;

import java.io.Serializable;

/**
 * A programme of a channel's schedule, as the backend's guide service gives it (Gson,
 * snake_case fields; times in seconds since the epoch). It travels inside ContentData, so it is
 * Serializable.
 */
public class ProgramData implements Serializable {

    public String id;

    public String channel_id;

    public String title;

    /** The programme's rating, e.g. "TV-14"; parental controls compare it with the profile's limit. */
    public String child_protection_rating;

    /**
     * Seconds, so 90 here is 90000 on millisecond clocks such as System.currentTimeMillis.
     */
    public long start_time;

    public long end_time;
}
