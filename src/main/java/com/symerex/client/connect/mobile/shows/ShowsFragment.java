/*
 * Series grid fragment. It supplies a SERIES content data source capped to whole rows, a
 * ShowsListAdapter bound to the inherited cell listener, and the request the base class sends.
 * updateSearchRequest accepts only a composite request whose fallback is a SearchRequest, and it
 * adds this screen's genre filter and a cache policy chosen by the inherited refreshRequested
 * flag. A universal filter change reloads through refreshData.
 */
package com.symerex.client.connect.mobile.shows;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.mobile.BaseContentFragment;
import com.symerex.client.rest.MobiRestConnector;
import com.sparklight.tv.platform.R;

import app.core.util.GenreProvider;
import app.shared.common.features.core.requests.CompositeRequest;
import app.shared.common.features.core.requests.DataSourceFactory;
import app.ui.BaseCellAdapter;
import app.shared.common.features.mobile.shows.ShowsListAdapter;

public class ShowsFragment extends BaseContentFragment {

    @Override
    public String getTAG() {
        return "ShowsFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.shows_fragment;
    }

    @Override
    public ContentDataSource<?> createContentDataSource() {
        ContentDataSource dataSource = DataSourceFactory.createSource(ContentDataSource.Type.SERIES);
        // The cap is rounded down to a multiple of the grid's column count: 3 columns give 100 - 1
        // = 99 and 6 give 96. A column count of 0 would make the modulo throw ArithmeticException.
        int seriesCount = 100;
        int columnCount = getResources().getInteger(R.integer.poster_grid_column_count);
        seriesCount -= seriesCount % columnCount; // ensure total number of items will come out in even number of columns
        dataSource.setMaxResults(seriesCount);
        return dataSource;
    }

    @Override
    public BaseCellAdapter createListAdapter() {
        return new ShowsListAdapter(getActivity(), cellListener);
    }

    @Override
    public void notifyUniversalFilterChanged() {
        refreshData();
    }

    @Override
    public Object updateSearchRequest() {
        // The request is built fresh from the data source each time, so the filter and cache
        // policy reflect the state at this call.
        Object searchRequest = contentDataSource.createRequestData();
        if (searchRequest instanceof CompositeRequest) {
            CompositeRequest composite = (CompositeRequest)searchRequest;
            Object fallback = composite.getFallbackRequest();
            if (fallback instanceof SearchRequest) {
                SearchRequest searchFallback = (SearchRequest) fallback;
                // The fragment tag is passed with the fallback request, so the value of getTAG
                // takes part in which genre filter settings are applied.
                GenreProvider.getInstance().applyFilterSettings(getTAG(), searchFallback);
                // OK this is pretty shakey to reach into this field here like this
                searchFallback.applyCacheExpireTime(refreshRequested ?
                        "no-cache" : MobiRestConnector.CACHE_TIME_DEFAULT);
                return searchRequest;
            }
        }
        // Any other shape ends here instead of returning a request without the filter and cache
        // policy, including a composite whose fallback is not a SearchRequest.
        throw new IllegalStateException("Expecting Composite request where we first attempt" +
                "popularity & then fallback to search");
    }

    @Override
    public String getScreenName() {
        return "Home/Shows";
    }
}
