/*
 * Decides whether a post-roll applies, then fetches what plays next from the backend.
 */
package app.tv.client.shared.core.media.postroll;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import app.media.HlsUrlManager;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Whether a post-roll (the offer to play what follows) is shown after content, and what follows:
 * episodes of a series and recordings have a next item, the backend tells which.
 */
public class PostRollEligibility {

    public boolean isEligibleForPostRoll(ContentData content) {
        // && binds tighter than ||, so a recording is enough, while an episode also needs a series
        // id. A null content is never eligible.
        return content != null && (content.isRecording()
                || content.getContentType() == ContentData.ContentType.EPISODE && content.series_id != null);
    }

    /** The next content (on the main thread); emits null when there is none. */
    public Observable<ContentData> getPlayNextContent(ContentData content) {
        HlsUrlManager urlManager = AppManager.getDependencyProvider().provideHlsUrlManager();
        // The content must be non-null. The request runs on the io scheduler and delivers on the
        // main thread, so subscribers can touch views.
        return urlManager.api().getNextContent(content.getId()).map(response -> response.body())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
