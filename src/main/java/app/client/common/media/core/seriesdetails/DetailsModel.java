/*
 * Builds the screen's data from GuideAPI requests and keeps the results in content, seriesInfo and
 * seasons, which later calls read. The calls depend on their order. loadContent sets content and
 * seriesInfo; loadSeasonsAndEpisodes needs seriesInfo for the series id; loadRelated needs
 * content. The fields are set as each subscribed request answers, not when a method is called.
 */
package app.client.common.media.core.seriesdetails;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.GuideAPI;

import java.util.Collections;
import java.util.List;

import app.client.common.media.core.series.EpisodesData;
import app.detail.items.SeasonListItem;
import app.items.SeriesInfoItem;
import rx.Observable;

/**
 * What the series and episode details screen shows, from the catalogue: the item the deep link
 * names (a series, an episode or a programme), the series it belongs to with its latest aired
 * episode, the series' seasons, the episodes of a season, and related items. The calls block
 * nothing themselves; the presenter runs them on the io scheduler.
 */
public class DetailsModel {

    public final String contentId;
    public final String refType;
    /** The season to show first; empty for the series' first season. */
    public final String seasonName;
    public final String preferredNetwork;
    public final List<String> sortedRegions;

    public ContentData content;
    public SeriesInfoItem seriesInfo;
    public SeasonListItem seasons;

    public DetailsModel(String contentId, String refType, String seasonName, String preferredNetwork,
            List<String> sortedRegions) {
        this.contentId = contentId;
        this.refType = refType;
        this.seasonName = seasonName;
        this.preferredNetwork = preferredNetwork;
        this.sortedRegions = sortedRegions;
    }

    public static GuideAPI guideAPI() {
        return AppManager.getDependencyProvider().provideOnDemand().secureGuideAPI;
    }

    /** The header of the series; null until loaded, or when the item belongs to no series. */
    public SeriesInfoItem getSeriesInfoModel() {
        return seriesInfo;
    }

    public String getSeriesId() {
        // Null until a series header has been loaded, which loadSeasonsAndEpisodes treats as not
        // being in a series.
        return seriesInfo == null ? null : seriesInfo.getSeries().getId();
    }

    /** Loads the item and, when it belongs to a series, the series and its latest aired episode. */
    public Observable<ContentData> loadContent() {
        // Emits the item itself, never its series: the final map replaces whatever the branches
        // emit with content.
        return guideAPI().getContent(refType, contentId, preferredNetwork)
                .flatMap(loaded -> {
                    content = loaded;
                    // Three cases. A series loads its own header; an item without a series id is
                    // returned as is; any other item has its series fetched first and that series'
                    // header loaded.
                    if (loaded.getContentType() == ContentData.ContentType.SERIES) {
                        return loadSeriesInfo(loaded);
                    }
                    if (loaded.getSeriesId() == null) {
                        return Observable.just(loaded);
                    }
                    return guideAPI().getContent("series", loaded.getSeriesId(), preferredNetwork)
                            .flatMap(this::loadSeriesInfo);
                })
                .map(series -> content);
    }

    public Observable<ContentData> loadSeriesInfo(ContentData series) {
        return guideAPI().getEpisodes(series.getId(), null)
                .map(episodes -> {
                    List<ContentData> aired = episodes.getPlayableEpisodes();
                    // The last playable episode is taken as the latest aired one, which relies on
                    // episode order. When nothing has aired, the header gets null.
                    seriesInfo = new SeriesInfoItem(series, aired.isEmpty() ? null : aired.get(aired.size() - 1));
                    return series;
                });
    }

    /** The seasons of the series, then the episodes of the first one (empty when not in a series). */
    public Observable<EpisodesData> loadSeasonsAndEpisodes() {
        String seriesId = getSeriesId();
        if (seriesId == null) {
            // No request is made outside a series: seasons gets an item built from null, and the
            // caller gets an empty EpisodesData.
            seasons = new SeasonListItem(null);
            return Observable.just(new EpisodesData());
        }
        return guideAPI().getSeasons(seriesId)
                .flatMap(list -> {
                    seasons = new SeasonListItem(list);
                    // Example: seasonName "2" opens season 2. An empty seasonName with seasons
                    // [S1, S2] opens S1. With no seasons at all, the episodes are requested with a
                    // null season.
                    String first = seasonName != null && !seasonName.isEmpty() ? seasonName
                            : list.isEmpty() ? null : list.get(0).getName();
                    return loadEpisodes(first);
                });
    }

    /** The episodes of a season of the series. */
    public Observable<EpisodesData> loadEpisodes(String season) {
        return guideAPI().getEpisodes(getSeriesId(), season);
    }

    public Observable<List<ContentData>> loadRelated() {
        return guideAPI().getRelatedContent(content.getRefType(), content.getId())
                .onErrorReturn(error -> Collections.emptyList());
    }
}
