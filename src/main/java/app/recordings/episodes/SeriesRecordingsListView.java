/*
 * The screen side of the series recordings list: the presenter pushes an error, a summary text,
 * the episode list and whether a series recording exists.
 */
package app.recordings.episodes;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

/** The series recordings list screen, as its presenter fills it. */
public interface SeriesRecordingsListView {
    void handleError(Throwable error);

    void showSeriesEpisodeCountAndHoursText(String text);

    void showEpisodes(List<ContentData> episodes);

    /** Whether the series has a series recording, which decides the menu. */
    void updateOptionMenu(boolean seriesRecording);
}
