package app.dialogs;

import android.app.Dialog;

import app.log.AnalyticsLogger;

/**
 * Keeps the one "current dialog" of the app: the overlays and PIN dialogs shown through it. A
 * dialog shown here replaces (dismisses) the one before it, dismissDialogIfShowing() closes it,
 * and resetDialog() forgets it without closing it. Plain message and error dialogs
 * (MessageDialog, ErrorDialog) stack on top and are not tracked here.
 */
public class DialogManager {

    public static final String TAG = "DialogManager";

    /** Told which button of a message dialog was pressed (DialogInterface.BUTTON_*). */
    public interface DialogButtonListener {
        void onDialogButtonClicked(int which);
    }

    public static DialogManager instance;

    /** The dialog shown last through this manager; null when none or after resetDialog(). */
    public Dialog currentDialog;

    /** Whether currentDialog is the parental PIN entry dialog of playback. */
    public boolean currentIsPinEntry;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /** Forgets the current dialog without dismissing it. */
    public static void resetDialog() {
        DialogManager manager = getInstance();
        manager.currentDialog = null;
        manager.currentIsPinEntry = false;
    }

    /** Shows the dialog as the current one, dismissing the one before it. */
    public void showDialog(Dialog dialog) {
        showDialog(dialog, false);
    }

    /**
     * Shows the dialog as the current one, dismissing the one before it; pinEntry marks the
     * parental PIN entry dialog for isPINEntryDialogShowing().
     */
    public void showDialog(Dialog dialog, boolean pinEntry) {
        dismissDialogIfShowing();
        currentDialog = dialog;
        currentIsPinEntry = pinEntry;
        AnalyticsLogger.getLog().d(TAG, "Showing {}", dialog.getClass().getSimpleName());
        dialog.show();
    }

    public void dismissDialogIfShowing() {
        Dialog dialog = currentDialog;
        currentDialog = null;
        currentIsPinEntry = false;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
                AnalyticsLogger.getLog().w(TAG, "Dialog window already detached: {}", e.getMessage());
            }
        }
    }

    public boolean isPINEntryDialogShowing() {
        return currentIsPinEntry && currentDialog != null && currentDialog.isShowing();
    }
}
