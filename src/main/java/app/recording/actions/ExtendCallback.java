/*
 * Receives the picker's chosen post-roll value, in minutes, once per selection.
 */
package app.recording.actions;

/** Told the extra time (minutes after the programme's end) the user picked for a recording. */
public interface ExtendCallback {
    void onPostRollSettingSelected(int minutes);
}
