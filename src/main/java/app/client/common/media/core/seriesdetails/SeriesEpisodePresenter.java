/*
 * Drives a SeriesEpisodeView from a DetailsModel through one Rx chain that switches threads:
 * requests run on io, and every view call runs on the main thread. Each stage starts only after
 * the previous one has been shown, because the model's later requests read what earlier ones
 * stored. The returned Subscription lets the screen cancel the whole chain.
 */
package app.client.common.media.core.seriesdetails;

import com.symerex.client.connect.core.datasources.ContentData;

import app.client.common.media.core.series.EpisodesData;
import app.items.EpisodeListItem;
import app.log.AnalyticsLogger;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the series and episode details screen from its DetailsModel, in the order the screen's
 * rows need: the header (the series, or the episode), the season tabs with the first season's
 * episodes, then related items. Only a failure to load the header is fatal. bindView and
 * bindModel must both be called before loading.
 */
public class SeriesEpisodePresenter {

    public static final String TAG = "SeriesEpisodePresenter";

    public SeriesEpisodeView view;
    public DetailsModel model;

    public void bindView(SeriesEpisodeView view) {
        this.view = view;
    }

    public void bindModel(DetailsModel model) {
        this.model = model;
    }

    public Subscription load() {
        return load(false);
    }

    /** As load(), and the screen plays the item (a series: its latest aired episode) once the header is shown. */
    public Subscription getContentModelSubscriptionAndLaunchPlayer() {
        return load(true);
    }

    public Subscription load(boolean launchPlayer) {
        // An error from loadContent skips every later stage and reaches showFatalError. A seasons
        // failure is logged and turned into null, so related items still load; related failures
        // were already turned into an empty list by the model.
        return model.loadContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(content -> showHeader(content, launchPlayer))
                .observeOn(Schedulers.io())
                .flatMap(content -> model.loadSeasonsAndEpisodes()
                        .doOnError(error -> AnalyticsLogger.getLog().e(TAG, "Episodes not loaded: " + error))
                        .onErrorReturn(error -> null))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showSeasonsAndEpisodes)
                .observeOn(Schedulers.io())
                .flatMap(episodes -> model.loadRelated())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(related -> view.showRelatedContent(related), error -> view.showFatalError(error));
    }

    public void showHeader(ContentData content, boolean launchPlayer) {
        ContentData toPlay = content;
        // For a series, both the header and the item to play come from the SeriesInfoItem that
        // loadContent built. Any other item is itself shown and played.
        if (content.getContentType() == ContentData.ContentType.SERIES) {
            view.showSeries(model.getSeriesInfoModel());
            toPlay = model.getSeriesInfoModel().getLatestAvailableEpisode();
        } else {
            view.showEpisodeInfo(new EpisodeListItem(content));
        }
        // A series with no aired episode shows its header but plays nothing.
        if (launchPlayer && toPlay != null) {
            view.launchPlayer(toPlay);
        }
    }

    public void showSeasonsAndEpisodes(EpisodesData episodes) {
        // Season tabs need both the loaded episodes and the season list. When the episodes failed,
        // only showEpisodes runs, with null.
        if (episodes != null && model.seasons != null) {
            view.showSeasons(model.seasons, episodes);
        }
        view.showEpisodes(episodes);
    }

    /** Shows an episode of the list as the header; the rows carry its full data. */
    public void loadEpisodeInfoModel(ContentData episode) {
        view.showEpisodeInfo(new EpisodeListItem(episode));
    }

    /** Shows the episodes of another season; null episodes when they could not be loaded. */
    public void onSeasonSelected(String seasonName) {
        // Runs on its own, outside the load chain; a failure shows the episode rows as not loaded.
        model.loadEpisodes(seasonName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showEpisodes, error -> view.showEpisodes(null));
    }
}
