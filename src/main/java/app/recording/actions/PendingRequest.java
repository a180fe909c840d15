/*
 * Loads one series' recordings for the series list: load refreshes the account's recordings,
 * fetches the series info, then rebuilds both series and episodes from them. The getters return
 * whatever the last completed load left, so callers read them after the Completable completes. The
 * request keeps refId and its managers, so the same instance can simply be loaded again.
 */
package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.Recording;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.config.dictionary.ClientDictionary;
import app.media.client.main.core.content.ContentDataMapper;
import app.ondemand.OnDemand;
import rx.Completable;

/**
 * The recordings of one series, as the series recordings list shows them: the series and either
 * its recorded episodes (those that have started) or its scheduled ones, oldest first. Deleting
 * all of them is retried with this same request.
 */
public class PendingRequest {

    public final String refId;
    public final OnDemand onDemand;
    public final GuideAPI guideAPI;
    public final RecordingManager recordingManager;
    public final ClientDictionary dictionary;

    /** Null until loaded. */
    public ContentData series;
    public List<ContentData> episodes = new ArrayList<>();

    public PendingRequest(String refId, OnDemand onDemand, GuideAPI guideAPI, RecordingManager recordingManager,
            ClientDictionary dictionary) {
        this.refId = refId;
        this.onDemand = onDemand;
        this.guideAPI = guideAPI;
        this.recordingManager = recordingManager;
        this.dictionary = dictionary;
    }

    /** Loads the account's recordings and the series, and keeps the series' scheduled or recorded episodes. */
    public Completable load(final boolean scheduled) {
        // The refresh runs first so getRecordings below filters the current list.
        return recordingManager.refreshRecordings()
                .andThen(recordingManager.loadSeries(refId))
                .doOnNext(info -> {
                    // The series is built here from refId and the loaded name and thumbnail; only
                    // these fields are filled.
                    ContentData content = new ContentData();
                    content.id = refId;
                    content.ref_type = "series";
                    content.series_id = refId;
                    content.title = info.getSeriesName();
                    content.thumbnail_id = info.thumbnail_id;
                    series = content;
                    List<Recording> found = new ArrayList<>();
                    for (Recording recording : recordingManager.getRecordings()) {
                        if (refId.equals(recording.series_id)
                                && RecordingUtils.INSTANCE.isUpcomingProgram(recording) == scheduled) {
                            found.add(recording);
                        }
                    }
                    // Long.compare orders by start_time ascending without the overflow a
                    // subtraction could hit.
                    Collections.sort(found, (a, b) -> Long.compare(a.start_time, b.start_time));
                    List<ContentData> list = new ArrayList<>();
                    for (Recording recording : found) {
                        list.add(ContentDataMapper.fromIndividualRecording(recording));
                    }
                    // A new list replaces the old one, so a list returned earlier by getEpisodes
                    // keeps the previous result.
                    episodes = list;
                })
                .toCompletable();
    }

    public ContentData getSeries() {
        return series;
    }

    public String getSeriesName() {
        // Empty before load has set the series.
        return series != null ? series.getTitle() : "";
    }

    public List<ContentData> getEpisodes() {
        return episodes;
    }

    /** The length of the episodes together, in seconds. */
    public long getTotalSeconds() {
        // No episodes give 0; two 1800-second episodes give 3600.
        long total = 0;
        for (ContentData episode : episodes) {
            total += episode.getDuration();
        }
        return total;
    }
}
