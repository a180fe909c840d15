package app.detail.movie;

import java.util.List;

import rx.functions.Action1;

public final /* synthetic */ class RelatedContentAction implements Action1 {
    public final MovieDetailPresenter presenter;

    public RelatedContentAction(MovieDetailPresenter movieDetailPresenter) {
        this.presenter = movieDetailPresenter;
    }

    /**
     * Gets the related items and passes them to the view. The value must be a List or the cast
     * throws.
     */
    @Override
    public final void call(Object obj) {
        this.presenter.view.showRelatedContent((List) obj);
    }
}
