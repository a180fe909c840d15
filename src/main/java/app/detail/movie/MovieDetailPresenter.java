/*
 * Loads a movie detail page; bindModel and bindView must both be called before load. load runs the
 * model's load on the io scheduler and shows the movie on the main thread. Unless recommendations
 * are hidden, it then loads related content and shows it. A failure in the related step is logged
 * and turned into completion, so only a failed movie load reaches onError, which logs it and shows
 * a fatal error.
 */
package app.detail.movie;

import app.helpers.AppHelpers;
import app.items.MovieListItem;
import app.log.AnalyticsLogger;
import app.utils.AppUtils;
import rx.Completable;
import rx.CompletableSubscriber;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class MovieDetailPresenter {
    public static final String TAG = "MovieDetailPresenter";
    public MovieListItem model;
    public MovieView view;

    public void bindModel(MovieListItem items) {
        model = items;
    }

    public void bindView(MovieView movieView) {
        view = movieView;
    }

    public void load() {
        model.load()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnCompleted(new MovieLoadedAction(this))
            .andThen(AppUtils.hideRecommendationOnDetailsScreen()?
                Completable.complete():
                Single
                .defer(new RelatedDataLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new RelatedContentAction(this))
                .doOnError(RelatedErrorAction.instance)
                .toCompletable()
                .onErrorComplete())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CompletableSubscriber() {
                @Override
                public void onCompleted() {
                    // needn't do anything additional.
                }

                @Override
                public void onError(Throwable error) {
                    AnalyticsLogger.getLog().e(TAG, AppHelpers.concatThrowable("Failed to Load Page with exception:", error));
                    view.showFatalError(error);
                }

                @Override
                public void onSubscribe(Subscription subscription) {
                    // needn't do anything additional.
                }
            });
    }
}
