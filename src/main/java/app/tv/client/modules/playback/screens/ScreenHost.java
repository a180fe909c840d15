/*
 * Lets playback actions reach the current activity without depending on a concrete screen type.
 */
package app.tv.client.modules.playback.screens;

import android.app.Activity;

/** A screen that hosts playback actions: they show their dialogs and start playback from its activity. */
public interface ScreenHost {

    Activity getActivity();
}
