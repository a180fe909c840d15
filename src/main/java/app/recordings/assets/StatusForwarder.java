/*
 * Receives the result of a recording action started by PurchaseClickListener and passes it on to
 * the adapter's status listener, if there is one.
 */
package app.recordings.assets;

import app.dialogs.DialogManager;
import app.recording.actions.RecordingActionListener;

public final class StatusForwarder implements RecordingActionListener {
    public final RecordAssetAdapter owner;

    public StatusForwarder(RecordAssetAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatusChanged(boolean success, int recordingType) {
        // Cleared first, so the flag is free again after failure as well as success, and even if
        // the listener throws.
        RecordAssetAdapter.actionInProgress = false;
        RecordingActionListener listener = owner.statusListener;
        if (listener != null) {
            listener.onStatusChanged(success, recordingType);
        }
        if (success) {
            // Only a successful action dismisses a dialog that is showing; a failure leaves it up.
            DialogManager.getInstance().dismissDialogIfShowing();
        }
    }
}
