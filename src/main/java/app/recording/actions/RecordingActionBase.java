package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * The presenter of one record action, made by RecordButtonBinder.createRenderer for a record
 * button. {@link #state} tells where the button lives (1 details, 3 movie recording details,
 * 4 player controls, 6 post-roll).
 */
public abstract class RecordingActionBase {

    public int state;

    /** Runs the record button's action for the content: record, delete, cancel or series options. */
    public abstract void handleNextRecordingAction(ContentData content, RecordingActionListener callback);

    /** Drops the screens and subscriptions of the action. */
    public abstract void clean();
}
