/*
 * Holds one shared tag constant; nothing else is defined.
 */
package app.media.client.main.core;

/**
 * The log tag the app's screens (details, series recordings) write under.
 */
public class LogTags {

    public static final String TAG = "MediaClient";
}
