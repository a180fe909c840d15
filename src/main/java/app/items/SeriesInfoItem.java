/*
 * Pairs a series with its latest playable episode for the details header; both are fixed at
 * construction.
 */
package app.items;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * The header of a series' details: the series and its latest episode that can be played.
 */
public class SeriesInfoItem {

    public final ContentData series;
    public final ContentData latestAvailableEpisode;

    public SeriesInfoItem(ContentData series, ContentData latestAvailableEpisode) {
        this.series = series;
        this.latestAvailableEpisode = latestAvailableEpisode;
    }

    public ContentData getSeries() {
        return series;
    }

    /** Null when no episode has aired. */
    public ContentData getLatestAvailableEpisode() {
        return latestAvailableEpisode;
    }

    /** Whether a channel that airs the series can record it. */
    public boolean hasRecordableChannels() {
        // The series' recordable flag is a Boolean, so null counts as not recordable, just as
        // false does.
        return Boolean.TRUE.equals(series.recordable);
    }
}
