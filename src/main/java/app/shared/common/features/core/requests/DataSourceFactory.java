/*
 * Builds content sources for list types, including a source that tries the popularity list and
 * falls back to a search. createSource picks the RefType for SERIES or MOVIES. PopularSource
 * builds a CompositeRequest in createRequestData, and load takes that object apart again. The
 * search runs only when the popular list fails or comes back empty.
 */
package app.shared.common.features.core.requests;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import java.util.List;

import app.log.AnalyticsLogger;
import app.ondemand.OnDemand;
import rx.Observable;

/**
 * Makes the content sources of the browse screens.
 */
public final class DataSourceFactory {

    private DataSourceFactory() {
    }

    /**
     * The source of a list type; SERIES (MOVIES): the most popular series (movies), else a search
     * for them.
     */
    public static ContentDataSource createSource(ContentDataSource.Type type) {
        // Any type but SERIES or MOVIES throws, so callers may ask only for these two.
        if (type == ContentDataSource.Type.SERIES) {
            return new PopularSource(type, SearchRequest.RefType.SERIES);
        }
        if (type == ContentDataSource.Type.MOVIES) {
            return new PopularSource(type, SearchRequest.RefType.MOVIE);
        }
        throw new IllegalArgumentException("No content source for " + type);
    }

    /**
     * The most popular items of a kind (the catalogue's popularity order). When that list fails
     * or is empty, a search for the kind is used instead; the search is where the screen's genre
     * filter and cache policy go (the popularity list has no filters).
     */
    public static class PopularSource extends ContentDataSource<ContentData> {

        public static final String TAG = "PopularSource";

        public final SearchRequest.RefType refType;

        public PopularSource(Type type, SearchRequest.RefType refType) {
            super(type);
            this.refType = refType;
        }

        /** A CompositeRequest: the popularity request, then the search request. */
        @Override
        public Object createRequestData() {
            // Both requests cover 0 to the source's maxResults for the same refType, and the pair
            // must reach load unchanged, because load casts it back.
            return new CompositeRequest(new SearchRequest().ofType(refType).inRange(0, maxResults),
                    new SearchRequest().ofType(refType).inRange(0, maxResults));
        }

        @Override
        public Observable<List<ContentData>> load(Object request) {
            // A request not built by createRequestData fails this cast with a ClassCastException.
            CompositeRequest composite = (CompositeRequest) request;
            OnDemand onDemand = AppManager.getDependencyProvider().provideOnDemand();
            SearchRequest fallback = (SearchRequest) composite.getFallbackRequest();
            return onDemand.getPopular((SearchRequest) composite.getPrimaryRequest())
                    .onErrorResumeNext(error -> {
                        AnalyticsLogger.getLog().w(TAG, "Popular list failed, searching instead: {}", error);
                        // The error becomes a null list, so the next step treats a failed popular
                        // list like an empty one. For example, a timeout logs a warning and the
                        // subscriber gets the search results instead. Errors of the search itself
                        // still reach the subscriber.
                        return Observable.just(null);
                    })
                    .concatMap(list -> list == null || list.isEmpty() ? onDemand.search(fallback) : Observable.just(list));
        }
    }
}
