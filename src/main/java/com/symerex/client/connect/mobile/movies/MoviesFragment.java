/*
 * Reuses the shows grid of ShowsFragment and overrides only the hooks that pick what it shows: the
 * movies layout, a MOVIES data source capped to whole grid rows, MovieCell cells tied to the
 * inherited cellListener, and the tag and analytics screen name.
 */
package com.symerex.client.connect.mobile.movies;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.mobile.shows.ShowsFragment;
import com.sparklight.tv.platform.R;

import app.shared.common.features.core.requests.DataSourceFactory;
import app.ui.BaseCellAdapter;
import app.ui.movies.MovieCell;

/**
 * The movies grid, the main screen's tab at /movies (the Up of a movie's details): the most
 * popular movies, else a search with the screen's filters, as the shows grid does for series.
 * A tap on a cell opens the movie's details.
 */
public class MoviesFragment extends ShowsFragment {

    @Override
    public String getTAG() {
        return "MoviesFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.movies_fragment;
    }

    @Override
    public ContentDataSource<?> createContentDataSource() {
        // A new source is made on each call, and the cap is set before it is returned, so the
        // caller receives it already capped.
        ContentDataSource dataSource = DataSourceFactory.createSource(ContentDataSource.Type.MOVIES);
        // The cap is trimmed down to a multiple of the column count from resources: with 6
        // columns, 100 % 6 = 4, so 96 results are asked for; with 4 or 5 columns it stays 100.
        int movieCount = 100;
        // Whole rows only, as in the shows grid (99 with 3 columns).
        movieCount -= movieCount % getResources().getInteger(R.integer.poster_grid_column_count);
        dataSource.setMaxResults(movieCount);
        return dataSource;
    }

    @Override
    public BaseCellAdapter createListAdapter() {
        MovieCell adapter = new MovieCell(getActivity(), null);
        // The adapter shares the fragment's inherited cellListener, so cell taps reach the same
        // handler the shows grid uses.
        adapter.cellListener = cellListener;
        return adapter;
    }

    @Override
    public String getScreenName() {
        return "Home/Movies";
    }
}
