/*
 * An Rx action run when a deletion succeeds. It logs the deletion and shows a short toast in the
 * presenter's context, using text from ClientDictionary.
 */
package app.playback.presenter;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.ui.ToastHelper;

import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;
import rx.functions.Action1;

/**
 * Tells the user that the recording that could not be played is deleted.
 */
public final class DeleteRecordingSubscriber implements Action1<Object> {

    public final PlaybackErrorPresenter presenter;

    public DeleteRecordingSubscriber(PlaybackErrorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object result) {
        AnalyticsLogger.getLog().d("PlaybackResolutionPresenter", "recording deleted");
        ToastHelper.show(presenter.getContext(), ClientDictionary.getInstance().getString(R.string.recording_deleted),
                ToastHelper.Duration.SHORT, false);
    }
}
