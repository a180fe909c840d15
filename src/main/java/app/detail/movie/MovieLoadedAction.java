/*
 * Completion callback for the movie load: logs a debug line and passes the presenter's model to
 * its view, both read at call time, so bindModel and bindView must have run.
 */
package app.detail.movie;

import java.util.Objects;

import app.log.AnalyticsLogger;
import rx.functions.Action0;

public final class MovieLoadedAction implements Action0 {
    public final MovieDetailPresenter presenter;

    public MovieLoadedAction(MovieDetailPresenter movieDetailPresenter) {
        this.presenter = movieDetailPresenter;
    }

    @Override
    public final void call() {
        Objects.requireNonNull(presenter);
        AnalyticsLogger.getLog().d(MovieDetailPresenter.TAG, "Loaded Movies.");
        presenter.view.showMovie(presenter.model);
    }
}
