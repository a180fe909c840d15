/*
 * Record-button binder that hands out an EpisodeRecordingPresenter built from the stored activity
 * and host.
 */
package app.recordings.episodes;

import android.app.Activity;
import android.content.Context;

import app.recording.actions.RecordButtonBinder;
import app.recording.actions.RecordingActionBase;
import app.recording.actions.RecordingService;

public class RecordingsScreenFactory extends RecordButtonBinder {

    public RecordingService    host;
    public Activity     activity;

    /** Constructor */
    public RecordingsScreenFactory(RecordingService host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public RecordingActionBase createRenderer(Context context) { return new EpisodeRecordingPresenter(this.activity, this.host);}
}
