/*
 * Callback that, when given a recording, only marks the see-all activity's content as changed; it
 * never reads the recording argument itself.
 */
package app.recordings.episodes;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.recordings.RecordingsSeeAllActivity;

import rx.functions.Action1;

public final class RecordingsSeeAllCallback implements Action1<ContentData> {

    public final RecordingsSeeAllActivity activity;

    public RecordingsSeeAllCallback(RecordingsSeeAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ContentData recording) {

        activity.contentChanged = true;
    }
}
