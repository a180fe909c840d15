/*
 * Drives a series recordings list. bindModel sets the PendingRequest, the refresh loads it on io
 * and gives the result to the view on the main thread, and onDestroy drops any load still running.
 * scheduled chooses whether the load asks for scheduled or recorded episodes.
 */
package app.recordings.episodes;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.ImmutableMap;

import app.core.config.dictionary.ClientDictionary;
import app.recording.actions.PendingRequest;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the recorded (or the scheduled) episodes of a series and shows them with their count and
 * hours, and whether the series has a series recording.
 */
public class SeriesRecordingsListPresenter {

    public final boolean scheduled;
    public final SeriesRecordingsListView view;
    public PendingRequest model;
    public Subscription loading;

    public SeriesRecordingsListPresenter(boolean scheduled, SeriesRecordingsListView view) {
        this.scheduled = scheduled;
        this.view = view;
    }

    public void bindModel(PendingRequest model) {
        this.model = model;
    }

    public void refreshRecordingsForSeriesAndLoadRecordedEpisodes() {
        // Any load still running is cancelled first, so a late result from an older refresh never
        // overwrites a newer one.
        onDestroy();
        // Captured locally, so the result is shown for the request that was loaded even if
        // bindModel swaps the model in the meantime.
        final PendingRequest request = model;
        loading = request.load(scheduled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    view.showEpisodes(request.getEpisodes());
                    // An empty list shows no count line.
                    if (!request.getEpisodes().isEmpty()) {
                        view.showSeriesEpisodeCountAndHoursText(countAndHours(request));
                    }
                    view.updateOptionMenu(RecordingUtils.INSTANCE.isSeriesRecordingSet(request.refId));
                }, view::handleError);
    }

    /** "3 episodes · 3 hours" (hours rounded). */
    public static String countAndHours(PendingRequest request) {
        // Example: 3 episodes totalling 9000 seconds make 2.5 hours, which Math.round turns into
        // 3.
        return ClientDictionary.getInstance().getStringReplaced(R.string.series_episode_count_and_hours,
                ImmutableMap.of("{COUNT}", String.valueOf(request.getEpisodes().size()),
                        "{HOURS}", String.valueOf(Math.round(request.getTotalSeconds() / 3600.0))));
    }

    public void onDestroy() {
        if (loading != null) {
            loading.unsubscribe();
            // Nulled so that a second call does nothing and a later refresh starts with no load
            // recorded.
            loading = null;
        }
    }
}
