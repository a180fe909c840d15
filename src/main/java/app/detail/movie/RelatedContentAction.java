/*
 * Success callback for the related-content Single; in MovieDetailPresenter's chain it runs after
 * observeOn the main thread, so the view is updated there.
 */
package app.detail.movie;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import rx.functions.Action1;

public final class RelatedContentAction implements Action1<List<ContentData>> {
    public final MovieDetailPresenter presenter;

    public RelatedContentAction(MovieDetailPresenter movieDetailPresenter) {
        this.presenter = movieDetailPresenter;
    }

    /**
     * Gets the related items and passes them to the view.
     */
    @Override
    public final void call(List<ContentData> related) {
        this.presenter.view.showRelatedContent(related);
    }
}
