/*
 * Base for a grid tab: subclasses give the layout, the content source and the cell adapter, and
 * onCreateView wires them to the RecyclerView and pull-to-refresh before starting the first load.
 * Every load goes through refreshData, which drops any running subscription, runs the source's
 * load on the io scheduler and delivers on the main thread to onDataLoaded or onLoadError. Both
 * end in loadDone, which clears the spinner, the swipe indicator and refreshRequested. The centre
 * spinner is shown only for loads not started by a pull, since the swipe indicator already shows
 * those.
 */
package com.symerex.client.connect.mobile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.sparklight.tv.platform.R;

import java.util.List;

import app.common.client.platform.ui.BaseFragment;
import app.log.AnalyticsLogger;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.SettingsBaseActivity;
import app.ui.BaseCellAdapter;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A main tab showing a grid of content from a content source (e.g. the shows grid). The list is
 * loaded when the view is made, on pull-to-refresh (refreshRequested is set while that load
 * runs), on a filter change and when the profile changes (REFRESH_UI). An empty list shows the
 * no-data text; a failed load shows the error.
 */
public abstract class BaseContentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public ContentDataSource<?> contentDataSource;
    public BaseCellAdapter listAdapter;
    /** The highest grid index the user tapped; reported when the tab is left. */
    public int highestIndex = -1;
    /**
     * When invoked with a cell's index, keeps the maximum: indexes 7 then 3 leave highestIndex at
     * 7 for sendHighestIndexLog.
     */
    public BaseCellAdapter.CellListener cellListener = (item, index) -> highestIndex = Math.max(highestIndex, index);

    public RecyclerView contentGrid;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar spinner;
    public TextView noData;
    /**
     * The load in flight; null when none, so cancelLoad can be called at any time.
     */
    public Subscription loadSubscription;

    /** The tag the screen's filters are kept under. */
    public abstract String getTAG();

    public abstract int getLayoutId();

    public abstract ContentDataSource<?> createContentDataSource();

    public abstract BaseCellAdapter createListAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        contentGrid = view.findViewById(R.id.content_grid);
        refreshLayout = view.findViewById(R.id.content_refresh);
        spinner = view.findViewById(R.id.content_spinner);
        noData = view.findViewById(R.id.no_data);
        // The source must exist before refreshData runs below, otherwise refreshData returns
        // without loading.
        contentDataSource = createContentDataSource();
        listAdapter = createListAdapter();
        // The column count comes from a resource, so it can differ per screen configuration.
        contentGrid.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.poster_grid_column_count)));
        contentGrid.setAdapter(listAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshData();
        return view;
    }

    /** The request of the next load; by default the source's own. */
    public Object updateSearchRequest() {
        // Overrides can return a request built from the screen's own state; the result goes
        // unchanged to contentDataSource.load.
        return contentDataSource.createRequestData();
    }

    /** Loads the list again (a load still running is dropped). */
    @Override
    public void refreshData() {
        // Before onCreateView has made the source there is nothing to load, so a REFRESH_UI or
        // refresh arriving earlier is ignored.
        if (contentDataSource == null) {
            return;
        }
        // Dropping the previous subscription keeps an older, slower load from overwriting the list
        // after a newer one.
        cancelLoad();
        // A pull-to-refresh already shows the swipe indicator, so the centre spinner is only for
        // other loads.
        if (!refreshRequested) {
            spinner.setVisibility(View.VISIBLE);
        }
        // Hidden during the load; onDataLoaded or onLoadError decide again when it ends.
        noData.setVisibility(View.GONE);
        loadSubscription = contentDataSource.load(updateSearchRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onLoadError);
    }

    public void onDataLoaded(List<ContentData> items) {
        listAdapter.setData(items);
        // Only an empty result shows the no-data text: 0 items makes it visible, 12 items hides
        // it.
        noData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        loadDone();
    }

    public void onLoadError(Throwable error) {
        AnalyticsLogger.getLog().e(getTAG(), "Content load failed: {}", error);
        // On failure the adapter keeps its previous list, so the no-data text appears only if the
        // grid is empty.
        noData.setVisibility(listAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        loadDone();
        // The error dialog is shown only while the fragment is resumed; a failure at any other
        // time is only logged.
        if (isResumed()) {
            new ErrorDialog.Builder(error).show(getActivity());
        }
    }

    public void loadDone() {
        spinner.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        // Cleared here so the next load not started by a pull shows the spinner again.
        refreshRequested = false;
    }

    public void cancelLoad() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            // Set to null so a second call does nothing.
            loadSubscription = null;
        }
    }

    @Override
    public void onRefresh() {
        // Set before refreshData so that load skips the centre spinner.
        refreshRequested = true;
        refreshData();
    }

    /** Another profile is active: its list is loaded. */
    @Override
    public void refreshUI(String action) {
        // A null action is treated the same as REFRESH_UI; other actions leave the list as it is.
        if (action == null || SettingsBaseActivity.ACTION_REFRESH_UI.equals(action)) {
            refreshData();
        }
    }

    @Override
    public void sendHighestIndexLog() {
        AnalyticsLogger.getLog().i(getTAG(), "Highest index selected: {}", highestIndex);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes so a late result does not update the views of a destroyed
        // view hierarchy.
        cancelLoad();
        super.onDestroyView();
    }
}
