/*
 * Turns content into a Single that runs the before-playback screen flow on the stored activity and
 * then emits that same content.
 */
package app.playback.ui;

import android.app.Activity;

import com.symerex.client.connect.core.datasources.ContentData;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.core.media.prepare.BeforePlaybackHandler;
import rx.Single;
import rx.functions.Func1;

/**
 * Runs the before playback screen flow and then emits the content
 */
public final class BeforePlaybackFunc implements Func1<ContentData, Single<ContentData>> {

    public final Activity activity;

    public BeforePlaybackFunc(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Single<ContentData> call(ContentData content) {
        // If the flow's completable errors, the Single errors and no content is emitted.
        return new BeforePlaybackHandler().beforePlaybackScreenCompletable(activity, new PlaybackRequest(content), true)
                .andThen(Single.just(content));
    }
}
