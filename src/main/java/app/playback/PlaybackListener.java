/*
 * Every method is a default no-op, so a listener overrides only what it uses. PlaybackController
 * posts most events through notifiers, but it calls onPositionChanged and onAudioTracks directly
 * from its own engine callbacks.
 */
package app.playback;

import app.playback.log.MediaLog;
import player.stats.PlaybackStats;

/**
 * Hears what the player does. Posted on the main looper by PlaybackController's notifiers; a
 * listener implements only the events it needs.
 */
public interface PlaybackListener {

    /** The stream URL is resolved and the player is about to start it. */
    default void onStarted() {
    }

    /**
     * Posted for every PLAYING state the engine reports, including after a resume, not only the
     * first.
     */
    default void onPlaying() {
    }

    default void onPaused() {
    }

    /**
     * Start and end come from the engine in pairs. The controller adds the time between them to
     * its buffering total.
     */
    default void onBufferingStart() {
    }

    default void onBufferingEnd() {
    }

    /** Position moved from seekFrom to seekTo (ms). */
    default void onSeek(long seekFrom, long seekTo) {
    }

    default void onEndOfMedia() {
    }

    /** Playback has stopped and the player is released; listeners are dropped after this. */
    default void onStopped() {
    }

    /** Playback failed: the engine's message, its error number and the diagnostic code to show. */
    default void onError(String message, int code, String diagnosticCode) {
    }

    /** The player's position, in ms, while playing. */
    default void onPositionChanged(long positionMs) {
    }

    /** The stream's audio languages and the one playing. */
    default void onAudioTracks(String[] languages, String active) {
    }

    /**
     * The ID3 bytes the engine reported for the stream.
     */
    default void onID3(byte[] data) {
    }

    /**
     * Receives the same MediaLog instance the controller fills, with this sample's bitrate already
     * added.
     */
    default void onMediaStats(PlaybackStats stats, MediaLog mediaLog) {
    }

    /**
     * The ad events mirror the engine callbacks of the same names, one to one.
     */
    default void onAdBreakStarted() {
    }

    default void onAdBreakEnded() {
    }

    default void onAdStarted(Object ad) {
    }

    default void onAdCompleted() {
    }

    default void onAdPeriodStarted() {
    }

    default void onAdPeriodEnded() {
    }
}
