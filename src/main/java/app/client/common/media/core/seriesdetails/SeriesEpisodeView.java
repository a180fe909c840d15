/*
 * SeriesEpisodePresenter calls these methods on the main thread in a fixed order: header, then
 * seasons and episodes, then related items. It calls showEpisodes again on each season change.
 */
package app.client.common.media.core.seriesdetails;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.client.common.media.core.series.EpisodesData;
import app.detail.items.SeasonListItem;
import app.items.EpisodeListItem;
import app.items.SeriesInfoItem;

/**
 * The series and episode details screen as SeriesEpisodePresenter drives it.
 */
public interface SeriesEpisodeView {

    /** The item the screen shows. */
    Object getContent();

    /** Plays the item inline. */
    void launchPlayer(ContentData content);

    /** Shows an episode (or programme) as the header. */
    void showEpisodeInfo(EpisodeListItem episode);

    /** Shows the episode rows of the chosen season; null when they could not be loaded. */
    void showEpisodes(EpisodesData episodes);

    /** The item could not be loaded. */
    void showFatalError(Throwable error);

    /** Shows the full description of an item over the screen. */
    void showInfoPopUp(ContentData content);

    /**
     * The related items of the loaded item; an empty list when they could not be loaded, since
     * DetailsModel falls back to one.
     */
    void showRelatedContent(List<ContentData> related);

    /** Shows the season tabs, with the episodes of the first season. */
    void showSeasons(SeasonListItem seasons, EpisodesData episodes);

    /** Shows the series as the header. */
    void showSeries(SeriesInfoItem series);
}
