/*
 * Shows one source's recordings in a grid whose adapter is backed by items, which showRecordings
 * refills in place from RecordingManager's recordings for sourceId. onCreate shows what the
 * manager already holds, then refreshUI reloads on the IO scheduler and shows the result again on
 * the main thread. Recording actions go to a RecordingsSeeAllCallback given this activity, and a
 * set contentChanged makes the next onResume reload once. Both subscriptions are ended in
 * onDestroy.
 */
package com.symerex.client.connect.mobile.recordings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;

import java.util.ArrayList;
import java.util.List;

import app.client.shared.connect.ui.content.ContentKeys;
import app.log.AnalyticsLogger;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.SettingsBaseActivity;
import app.recordings.episodes.RecordingsSeeAllCallback;
import app.ui.adapter.CellListAdapter;
import app.ui.items.PosterGridChildPresenter;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All recordings of one list of the manage-recordings screens (its see-all link), as a grid of
 * tiles; which list comes in the DATA_SOURCE_ID_KEY extra. A recording changed elsewhere
 * (deleted, scheduled) reloads the grid when the screen shows again.
 */
public class RecordingsSeeAllActivity extends SettingsBaseActivity {

    public static final String TAG = "RecordingsSeeAll";

    public boolean contentChanged;
    public String sourceId;
    /**
     * Final and handed to the adapter in onCreate; showRecordings clears and refills this same
     * list, then notifies the adapter.
     */
    public final List<ContentData> items = new ArrayList<>();
    public CellListAdapter adapter;
    public TextView emptyText;
    public Subscription recordingActions;
    /**
     * The reload in flight, or null before the first refreshUI; kept so a newer reload or
     * onDestroy can cancel it.
     */
    public Subscription loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordings_see_all);
        setupToolbar();
        sourceId = getIntent().getStringExtra(ContentKeys.DATA_SOURCE_ID_KEY);
        String title = getIntent().getStringExtra(ContentKeys.TITLE_KEY);
        if (title != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        PosterGridChildPresenter presenter = new PosterGridChildPresenter();
        RecyclerView grid = findViewById(R.id.see_all_grid);
        // The presenter names an integer resource; its value, read here, is the grid's column
        // count.
        grid.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(presenter.getSpanCountResourceInt())));
        adapter = new CellListAdapter(items, this, presenter);
        grid.setAdapter(adapter);
        emptyText = findViewById(R.id.see_all_empty);
        // Subscribed before the first load; it must be set here because onDestroy unsubscribes it
        // without a null check.
        recordingActions = RecordingManager.INSTANCE.getRecordingActionObservable().subscribe(new RecordingsSeeAllCallback(this));
        // The cached recordings appear at once, and the refresh that follows replaces them when it
        // finishes.
        showRecordings();
        refreshUI(ACTION_REFRESH_UI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (contentChanged) {
            // Cleared before reloading, so one change triggers at most one reload per resume.
            contentChanged = false;
            refreshUI(ACTION_REFRESH_UI);
        }
    }

    @Override
    protected void onDestroy() {
        recordingActions.unsubscribe();
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroy();
    }

    /** Loads the recordings again, then shows the list. */
    @Override
    public void refreshUI(String action) {
        // An earlier reload is cancelled first, so only the latest one can call showRecordings.
        if (loading != null) {
            loading.unsubscribe();
        }
        // When the refresh finishes, showRecordings rereads the manager on the main thread; a
        // failure is only logged and the grid keeps its current items.
        loading = RecordingManager.INSTANCE.refreshRecordings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRecordings,
                        e -> AnalyticsLogger.getLog().e(TAG, "reloading the recordings failed: {}", e));
    }

    public void showRecordings() {
        items.clear();
        // sourceId comes straight from the extra and may be null; it is passed on unchanged.
        items.addAll(RecordingManager.INSTANCE.getRecordingsForSource(sourceId));
        adapter.notifyDataSetChanged();
        // Example: an empty result shows emptyText over an empty grid; one or more items hide it.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ErrorDialog.OnErrorListener getOnErrorListener() {
        return null;
    }

    @Override
    public String getScreenName() {
        // Example: sourceId "X" gives "Manage Recordings/See All/X", and a missing extra makes the
        // name end in "null".
        return "Manage Recordings/See All/" + sourceId;
    }
}
