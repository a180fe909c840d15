/*
 * Keeps a record button's label, visibility and click handler in step with the content's recording
 * state. bindView picks a label with labelFor, and each click makes a fresh presenter from
 * createRenderer, copies the screen state into it and runs the next recording action; a successful
 * action rebinds the same button so the label follows the new state. Presenters accumulate in the
 * list until clean releases them all, so the owner calls clean when the screen goes.
 */
package app.recording.actions;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import java.util.ArrayList;
import java.util.List;

import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;
import rx.schedulers.Schedulers;

/**
 * Binds record buttons. The label follows the content's recording state: a series offers
 * "Record Series" or, with a series recording set, its options; a recorded programme offers
 * "Cancel Recording" while upcoming and "Delete Recording" after; a recordable programme
 * "Record". A button with nothing to do is hidden. A click hands the content to a presenter from
 * {@link #createRenderer(Context)}, which runs the action; on success the button is bound again.
 */
public abstract class RecordButtonBinder {

    public static final String TAG = "RecordButtonBinder";

    /** The presenters made for clicks, cleaned by {@link #clean()}. */
    public final List<RecordingActionBase> presenters = new ArrayList<>();

    public abstract RecordingActionBase createRenderer(Context context);

    public void bindView(Button button, ContentData content, int state) {
        // The shorter overloads treat the usage as already loaded, and this one has no listener.
        bindView(button, content, state, null, true);
    }

    public void bindView(Button button, ContentData content, int state, RecordingActionListener listener) {
        bindView(button, content, state, listener, true);
    }

    /**
     * usageLoaded false: the storage usage is loaded first (in the background; a failure is
     * ignored), so the record checks find it.
     */
    public void bindView(Button button, ContentData content, int state, RecordingActionListener listener,
            boolean usageLoaded) {
        if (!usageLoaded) {
            // Fire-and-forget: binding continues at once without waiting for the usage.
            RecordingUsageCheck.INSTANCE.call(false)
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
        int label = labelFor(content);
        if (label == 0) {
            button.setVisibility(View.GONE);
            // The old listener is removed so a hidden button cannot start an action for earlier
            // content.
            button.setOnClickListener(null);
            return;
        }
        button.setText(ClientDictionary.getInstance().getString(label));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            RecordingActionBase presenter = createRenderer(v.getContext());
            // The state reaches the presenter before the action, since the not-purchased handling
            // reads it.
            presenter.state = state;
            presenters.add(presenter);
            presenter.handleNextRecordingAction(content, (success, status) -> {
                AnalyticsLogger.getLog().d(TAG, "record action ended: success={} status={}", success, status);
                if (success) {
                    // Rebinding with usageLoaded true recomputes the label without loading usage
                    // again; e.g. if recordingOf now finds an upcoming recording, Record becomes
                    // Cancel Recording.
                    bindView(button, content, state, listener, true);
                }
                if (listener != null) {
                    listener.onStatusChanged(success, status);
                }
            });
        });
    }

    /** The label of the button for the content; 0 when there is nothing to record or change. */
    public static int labelFor(ContentData content) {
        // Series are checked first, so a series never gets a programme label.
        if (content.getContentType() == ContentData.ContentType.SERIES) {
            return RecordingUtils.INSTANCE.isSeriesRecordingSet(content.getSeriesId())
                    ? R.string.record_button_series_options : R.string.record_button_record_series;
        }
        Recording recording = RecordingUtils.INSTANCE.recordingOf(content);
        if (recording != null) {
            return RecordingUtils.INSTANCE.isUpcomingProgram(recording)
                    ? R.string.record_button_cancel : R.string.record_button_delete;
        }
        // recordable is a Boolean and null counts as not recordable; e.g. a future programme with
        // recordable null gets 0 and a hidden button.
        return Boolean.TRUE.equals(content.recordable) && !content.isPastProgram() ? R.string.record_button_record : 0;
    }

    public void clean() {
        for (RecordingActionBase presenter : presenters) {
            presenter.clean();
        }
        presenters.clear();
    }
}
