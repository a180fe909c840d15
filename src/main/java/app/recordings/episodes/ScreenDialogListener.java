/*
 * Button listener for the extend confirmation dialog. A positive click pushes the prepared
 * post-roll fragment through the screen; any other button leaves it unshown.
 */
package app.recordings.episodes;

import android.content.DialogInterface;

import app.dialogs.DialogManager;

public final class ScreenDialogListener implements DialogManager.DialogButtonListener {

    public final RecordingsScreen    screen;
    public final PostRollDurationFragment fragment;

    public ScreenDialogListener(RecordingsScreen screen, PostRollDurationFragment fragment) {
        this.screen = screen;
        this.fragment = fragment;
    }

    @Override
    public void onDialogButtonClicked(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            screen.pushDialogFragment(this.fragment);
        }
    }
}
