package app.detail.movie;

import rx.functions.Func0;

public final /* synthetic */ class RelatedDataLoader implements Func0 {
    public final MovieDetailPresenter presenter;

    public RelatedDataLoader(MovieDetailPresenter movieDetailPresenter) {
        this.presenter = movieDetailPresenter;
    }

    /**
     * Runs once per subscription through Single.defer, so related data is only requested when the
     * chain reaches it.
     */
    @Override
    public final Object call() {
        return this.presenter.model.loadRelatedData();
    }
}
