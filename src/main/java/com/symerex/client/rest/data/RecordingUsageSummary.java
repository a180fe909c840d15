/*
 * The three counts stay 0 and quota_type stays null until Gson fills them from an answer; nothing
 * here derives time_available from the other two.
 */
package com.symerex.client.rest.data;

/**
 * How much of the account's cloud DVR storage is used, as the recording service gives it (Gson,
 * snake_case fields; hours). Before the first load it is all zero.
 */
public class RecordingUsageSummary {

    public long time_allotted;

    public long time_used;

    public long time_available;

    /** The storage plan: "ZERO", "BASIC", "STANDARD" or "PREMIUM". */
    public String quota_type;
}
