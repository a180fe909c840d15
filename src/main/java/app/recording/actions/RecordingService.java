/*
 * Declares the screen-side operations that RecordingActionBase and its helpers call on the host
 * screen. Spinners come in pairs, so each show call needs its matching hide call on every path,
 * including failures.
 */
package app.recording.actions;

import androidx.fragment.app.DialogFragment;

import rx.functions.Action0;

/**
 * What a screen that hosts record actions does for them: spinners, the dialogs of the actions,
 * and signing in (and choosing a profile) before an action that needs an account.
 */
public interface RecordingService {

    void showSpinner();

    void hideSpinner();

    /** A spinner that blocks the screen while a change of several recordings runs. */
    void showModalSpinner();

    void hideModalSpinner();

    void pushDialogFragment(DialogFragment fragment);

    /** Runs the action once a user is signed in and a profile is chosen, signing in first if needed. */
    void loginAndSelectProfile(Action0 action);
}
