/*
 * Callback interface for start-up playback whose checks have passed.
 */
package app.playback.startup;

/** Told when start-up playback has passed its checks and plays. */
public interface StartupChecksListener {

    void onChecksCompleted();
}
