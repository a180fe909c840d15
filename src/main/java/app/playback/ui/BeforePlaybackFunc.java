package app.playback.ui;

import android.app.Activity;

import com.symerex.client.connect.core.datasources.ContentData;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.core.media.prepare.BeforePlaybackHandler;
import rx.functions.Func1;

/**
 * Runs the before playback screen flow and then emits the content
 */
public final class BeforePlaybackFunc implements Func1 {

    public final Activity activity;

    public BeforePlaybackFunc(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits the same content only after the before-playback completable finishes. If that flow
     * errors, the content is never emitted. Input must be a ContentData.
     */
    @Override
    public final Object call(Object content) {
        Activity activity = this.activity;
        String tag = PlaybackNavigator.TAG;
        return new BeforePlaybackHandler().beforePlaybackScreenCompletable(activity, new PlaybackRequest((ContentData) content), true)
                .andThen(rx.Single.just((ContentData) content));
    }
}
