/*
 * Implemented by the screen that start-up playback drives. onPlayerCreated has an empty default,
 * so screens without a player to wire need only the three required methods.
 */
package app.mobile.connect.client.ui.startup;

import app.media.client.main.screens.playback.PlayerController;

/** The screen that starts playback on its own (start-up tune, resume): its spinner and its splash error. */
public interface StartupView {

    /** The splash with the "we couldn't start playback" message, shown when start-up playback fails. */
    void showSplashScreen();

    void showModalSpinner();

    void hideModalSpinner();

    /** The player start-up playback opened on the screen, so that back presses and rotations reach it. */
    default void onPlayerCreated(PlayerController playerController) {
    }
}
