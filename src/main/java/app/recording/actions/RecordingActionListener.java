/*
 * Receives the outcome report of a record action, a success flag plus a status code, from
 * RecordingActionBase and its helpers.
 */
package app.recording.actions;

/**
 * Told when a record action has ended: whether it succeeded and its status code (0 none,
 * 4 delete-all failed, 6 series recording cancelled, ... as the recording actions set them).
 */
public interface RecordingActionListener {
    void onStatusChanged(boolean success, int status);
}
