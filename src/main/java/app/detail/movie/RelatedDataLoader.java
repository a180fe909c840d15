/*
 * Factory for Single.defer: each subscription calls it and reads the presenter's model at that
 * moment, so no related data is requested before subscription.
 */
package app.detail.movie;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import rx.Single;
import rx.functions.Func0;

public final class RelatedDataLoader implements Func0<Single<List<ContentData>>> {
    public final MovieDetailPresenter presenter;

    public RelatedDataLoader(MovieDetailPresenter movieDetailPresenter) {
        this.presenter = movieDetailPresenter;
    }

    @Override
    public final Single<List<ContentData>> call() {
        return this.presenter.model.loadRelatedData();
    }
}
