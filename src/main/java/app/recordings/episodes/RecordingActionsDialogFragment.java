/*
 * Shows a bottom sheet of one episode's actions and passes the tap to RecordingActionBase, which
 * asks for confirmation, runs the action and reports to the listener. init must run before the
 * view is created, because onCreateView reads content, handler and listener. Only two rows exist,
 * and both go through the same handler instance.
 */
package app.recordings.episodes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import app.core.config.dictionary.ClientDictionary;
import app.recording.actions.RecordingActionBase;
import app.recording.actions.RecordingActionListener;

/**
 * The actions of one episode of a series recordings list: delete the recording (cancel it, when
 * it has not started) and, until it is complete, set its extra time. The sheet closes on a tap.
 */
public class RecordingActionsDialogFragment extends BottomSheetDialogFragment {

    public ContentData content;
    public RecordingActionBase handler;
    public RecordingActionListener listener;

    public void init(ContentData content, RecordingActionBase handler, RecordingActionListener listener) {
        this.content = content;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recording_actions_sheet, container, false);
        Recording recording = RecordingUtils.INSTANCE.recordingOf(content);
        // This is the same rule handleDeleteRecording uses for its question, so the button label
        // and the confirmation wording always agree.
        boolean upcoming = recording != null && RecordingUtils.INSTANCE.isUpcomingProgram(recording);
        ((TextView) view.findViewById(R.id.recording_actions_title)).setText(content.getTitle());
        Button delete = view.findViewById(R.id.recording_action_delete);
        delete.setText(ClientDictionary.getInstance().getString(upcoming ? R.string.recording_action_cancel
                : R.string.recording_action_delete));
        delete.setOnClickListener(v -> {
            // The sheet is dismissed before the handler runs, so the confirmation dialog opens
            // without the sheet behind it.
            dismiss();
            handler.handleDeleteRecording(content, listener);
        });
        View extraTime = view.findViewById(R.id.recording_action_extra_time);
        // A completed recording cannot run any longer, so its extra-time row is removed with GONE,
        // and the delete button then stands alone.
        extraTime.setVisibility(RecordingUtils.INSTANCE.isCompletedRecording(recording) ? View.GONE : View.VISIBLE);
        extraTime.setOnClickListener(v -> {
            dismiss();
            // This goes straight to the picker. handleExtendRecording asks for confirmation only
            // when the recording is already running.
            handler.handleExtendRecording(content, listener);
        });
        return view;
    }
}
