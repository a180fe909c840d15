/*
 * Stateless error callback shared as one instance; it logs a related-data failure under the movie
 * presenter's tag and leaves the error itself to propagate.
 */
package app.detail.movie;

import app.helpers.AppHelpers;
import app.log.AnalyticsLogger;
import rx.functions.Action1;

public final class RelatedErrorAction implements Action1<Throwable> {
    public static final RelatedErrorAction instance = new RelatedErrorAction();

    @Override
    public final void call(Throwable error) {
        AnalyticsLogger.getLog().e(MovieDetailPresenter.TAG, AppHelpers.concatThrowable("Failed to Load Related Data with exception:", error));
    }
}
