/*
 * Gson fills the snake_case fields straight from the JSON, so a field missing from the answer
 * stays null.
 */
package com.symerex.client.connect.core.models;

import java.util.List;

/**
 * How a programme can be replayed (Gson, the backend's start-over answer): the replay type and
 * the start-over options (the windows it can be started over in).
 */
public class StartOverPlaybackOptionModel {

    public enum ReplayType {
        START_OVER,
        LOOK_BACK,
        NONE
    }

    public ReplayType replay_type;
    public List<StartOverOption> start_over_options;

    /** One start-over window of the programme, in seconds since the epoch. */
    public static class StartOverOption {
        public String program_id;
        public long start_time;
        public long end_time;
    }

    public ReplayType getReplayType() {
        // A missing or unrecognised replay type reads as NONE.
        return replay_type == null ? ReplayType.NONE : replay_type;
    }

    public List<StartOverOption> getStartOverOptions() {
        // Unlike getReplayType, this has no default and returns null when the answer had no
        // options.
        return start_over_options;
    }
}
