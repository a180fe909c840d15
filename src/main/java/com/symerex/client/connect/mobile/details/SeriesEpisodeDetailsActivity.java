/*
 * Shows a details screen for a series or one of its episodes as a vertical list of rows in one
 * shared `items` list rendered by a `ContentAdapter`. Row 0 is a header (series info or episode
 * info), an optional season selector goes in at 1, episode rows follow from 2, and a
 * related-content row is appended at the end. `reloadContent` builds a `DetailsModel` and starts a
 * presenter load, and the presenter answers through the `show*` callbacks that edit `items` and
 * notify the adapter. Row binders report clicks to `onItemClicked` by numeric action id. Mobile
 * lays episodes out as flat rows with a string header, other devices use `EpisodeSection` rows,
 * and playback goes through the inherited playback state.
 */
package com.symerex.client.connect.mobile.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.request.Postprocessor;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.FrescoImage;
import com.symerex.client.rest.RestUtil;
import com.symerex.client.rest.data.ImageData;
import com.sparklight.tv.platform.R;

import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.core.diagnostics.DiagnosticCode;
import com.symerex.client.connect.core.helpers.ImageUtils;
import app.client.common.media.core.helpers.ImageMaskPostprocessor;
import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;
import app.tv.client.common.core.model.module.ModuleModel;
import com.symerex.client.connect.core.modules.model.RelatedContentModel;
import app.presenter.seasons.SeasonItem;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.items.EpisodeListItem;
import app.client.common.media.core.series.EpisodesData;
import app.detail.items.SeasonListItem;
import app.items.SeriesInfoItem;
import app.client.common.media.core.seriesdetails.DetailsModel;
import app.client.common.media.core.seriesdetails.SeriesEpisodePresenter;
import app.client.common.media.core.seriesdetails.SeriesEpisodeView;
import app.adapters.ActionListener;
import app.client.shared.connect.ui.content.ContentAdapter;
import app.ui.content.ContentItem;
import app.ui.module.poster.PosterHorizontalScrollModule;
import app.client.common.media.ui.content.rows.episodes.EpisodeSectionDelegate;
import app.client.common.media.ui.content.rows.episodes.SectionHeaderModel;
import app.client.common.media.ui.content.rows.episodes.section.EpisodeSection;
import app.details.ui.PlaybackDetailsActivity;
import app.details.ui.SeriesEpisodeDismissListener;
import app.detail.episode.EpisodeDetailPresenter;
import app.detail.episode.EpisodeItemBinder;
import app.detail.episode.SeasonSelectorBinder;
import app.detail.episode.SeriesInfoBinder;
import app.dialogs.DialogManager;
import app.playback.ui.PlaybackNavigator;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Activity that handles showing the Series Details for a series and a season
 */
public class SeriesEpisodeDetailsActivity extends PlaybackDetailsActivity implements SeriesEpisodeView, ActionListener {

    /**
     * Tag passed to every log call in this class.
     */
    public static final String TAG = SeriesEpisodeDetailsActivity.class.getSimpleName();

    /**
     * Intended row positions in `items`; they only hold once the header row exists and, for 2 and
     * 3, once the season row has been inserted at 1.
     */
    private static final int INDEX_MODULE_INFO = 0;
    private static final int INDEX_MODULE_SEASONS = 1;
    private static final int INDEX_MODULE_PLAYABLE_EPISODES = 2;
    private static final int INDEX_MODULE_UPCOMING_EPISODES = 3;

    /**
     * Width passed to the mask postprocessor applied to wallpaper and thumbnail images.
     */
    private static final int IMAGE_MASK_WIDTH = 375;

    /**
     * Every change to `items` is paired with a matching adapter notify call so the adapter's view
     * of the list stays in step.
     */
    public ContentAdapter adapter;
    public List<ContentItem> items;
    /**
     * Non-null only while an episode header is shown; `showSeries` clears it and
     * `onInfoModuleViewsReady` checks it before reading its views.
     */
    public EpisodeDetailPresenter infoModule;
    public SeriesEpisodePresenter presenter;
    /**
     * Holds the current load so `reloadContent` and `onDestroy` can cancel it.
     */
    public Subscription subscription;
    public ClientDictionary clientDictionary;
    /**
     * One postprocessor instance, reused by every masked image load.
     */
    public Postprocessor imageMaskPostprocessor = new ImageMaskPostprocessor(0, IMAGE_MASK_WIDTH);

    /**
     * Set by `reloadContent`; action 1 in `onItemClicked` and the home button read its series
     * info, so they rely on a reload having run first.
     */
    public DetailsModel detailsModel;

    public SeriesEpisodeDetailsActivity() {
        // Runs at construction, before `onCreate`, so the dependency provider must already be
        // available when the activity is instantiated.
        clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
    }

    @Override
    public Object getContent() {
        return contentData;
    }

    @Override
    public String getScreenName() {
        // Before any content is loaded, the screen name falls back to the class name.
        if (contentData == null) {
            return getClass().getSimpleName();
        }

        // Compared case-sensitively here, unlike the `equalsIgnoreCase` check in
        // `onOptionsItemSelected`.
        if (contentData.getRefType().equals("series")) {
            return "Series Details";
        } else if (contentData.representsLiveProgram()) {
            return "Program Details";
        } else {
            return "Episode Details";
        }
    }

    @Override
    public void setupActionBar(String title) {
        // The toolbar is installed first so `getSupportActionBar` has a bar to return.
        setupToolbar();
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setLogo(R.color.transparent);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(title);
        }
    }

    @Override
    public void launchPlayer(ContentData data) {
        // Stores the content and hands it to the playback state; `startPlaybackIfReady` decides
        // whether playback actually begins now.
        contentData = data;
        playbackState.setContentToPlay(contentData);
        startPlaybackIfReady();
    }

    @Override
    public void reloadContent() {
        // Skips the reload only when content is already set and immediate playback is requested;
        // with null content and immediate playback it still reloads, through the player-launching
        // branch below.
        if (contentData == null || !playbackState.getShouldStartPlaybackImmediately()) {
            // Old rows are dropped and the adapter told before new rows arrive, so no row from the
            // previous page survives.
            if (!items.isEmpty()) {
                items.clear();
                refreshUI(null);
            }

            AnalyticsLogger.getLog().d(TAG, "Initialize Series/Episode page with refId={}, refType={}", contentId, refType);
            sortedRegions = AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions();
            // A fresh model is bound on every reload, carrying the current `contentId` and
            // `refType`, which `onItemClicked` may have changed.
            detailsModel = new DetailsModel(contentId, refType, "", preferredNetwork, sortedRegions);
            presenter.bindModel(detailsModel);

            // A load still running would add its rows to the new ones.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            // Reached with immediate playback requested only when `contentData` was null.
            if (playbackState.getShouldStartPlaybackImmediately()) {
                subscription = presenter.getContentModelSubscriptionAndLaunchPlayer();
            } else {
                subscription = presenter.load();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `findViews` so `recyclerView` and the other views resolve.
        setContentView(R.layout.series_episode_details);
        super.findViews();
        setupActionBar("");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // `items` is created before the adapter that wraps it; every `show*` method and
        // `reloadContent` assume `onCreate` has run.
        items = new ArrayList<>();
        adapter = new ContentAdapter(items, this);
        recyclerView.setAdapter(adapter);

        // The presenter is bound here, but nothing loads until `reloadContent` is called.
        presenter = new SeriesEpisodePresenter();
        presenter.bindView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending load so its callbacks don't touch views after destruction.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onInfoModuleViewsReady() {
        // On tablets the header row owns the image and progress views, so the fields are
        // re-pointed to that row's views once it is ready; elsewhere they keep the views found by
        // `findViews`.
        if(AppManager.isTablet() && infoModule != null) {
            EpisodeDetailPresenter.EpisodeInfoViewHolder vh = infoModule.getInfoModuleVH();
            primaryImage = vh.getPrimaryImageView();
            infoProgress = vh.getInfoProgressBarView();
        }
        updateProgressForContent(contentData);
    }

    @Override
    public void onItemClicked(int actionId, Object data) {
        // Ids come from the binders registered with this listener; any other id is ignored.
        switch (actionId) {
        case 1:
            // Back to the series info
            if (AppManager.isMobile()) {
                // On mobile the progress bar is hidden before the series header replaces the
                // episode header.
                infoProgress.setVisibility(View.GONE);
            }
            showSeries(detailsModel.getSeriesInfoModel());
            break;

        case 2:
            // An episode was picked: stop playback and load its info
            if (playerController != null) {
                // Current playback is finished before switching to another episode.
                playerController.finishPlayback();
            }
            ContentData episode = (ContentData) data;
            // `contentId` and `refType` are updated so a later `reloadContent` rebuilds the page
            // for this episode.
            contentId = episode.getId();
            refType = episode.getRefType();
            presenter.loadEpisodeInfoModel(episode);
            break;

        case 3:
            onSeasonSelected((SeasonItem) data);
            break;

        case 4:
            showInfoPopUp((ContentData) data);
            break;

        case 5:
            // `contentData` is set to the clicked item before navigating to its playback details.
            contentData = (ContentData) data;
            PlaybackNavigator.goToPlaybackDetails(this, contentData);
            break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                if (contentData != null) {
                    // From a series page, home leaves for the shows list with CLEAR_TOP; from an
                    // episode page it swaps the series header back in place.
                    if ("series".equalsIgnoreCase(contentData.getRefType())) {
                        Navigator.goTo(this, ClientInfo.getShows(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        showSeries(detailsModel.getSeriesInfoModel());
                    }
                } else {
                    Navigator.goTo(this, ClientInfo.getShows(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                break;
        }

        // Returns true for every item, handled or not.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the whole list each time the screen returns to the foreground.
        refreshUI(null);
    }

    /**
     * Handle actions on Season Selected
     * @param season season selected.
     */
    public void onSeasonSelected(SeasonItem season) {
        // Null or invalid seasons are ignored; the spinner stays up until `showEpisodes` hides it.
        if (season != null && season.isValidSeason()) {
            setSpinnerVisible(true);
            presenter.onSeasonSelected(season.getName());
        }
    }

    @Override
    public void refreshUI(String contentId) {
        // Refresh all content
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void removeEpisodes() {
        // On mobile every row after index 0 holding an `EpisodeListItem` or the upcoming header
        // string is collected, then one range is reported from index 2. For example, [info,
        // seasons, ep, ep, "Upcoming", ep, related] removes 4 rows and notifies range (2, 4).
        if(AppManager.isMobile()) {
            List<ContentItem> subList = new ArrayList<>();
            if(items.size() > 1) {
                for(int i = 1; i < items.size(); i++) {
                    if(items.get(i).getData() instanceof EpisodeListItem
                            || items.get(i).getData() instanceof String) {
                        subList.add(items.get(i));
                    }
                }
            }

            if(!subList.isEmpty()) {
                items.removeAll(subList);
                adapter.notifyItemRangeRemoved(INDEX_MODULE_PLAYABLE_EPISODES, subList.size());
            }
        } else {
            // Walks from the end down to index 2 so that removing a row doesn't shift rows still
            // to be visited; for size 5 it checks indices 4, 3 and 2, removing only
            // `EpisodeSection` rows.
            for (int i = items.size(); i > INDEX_MODULE_PLAYABLE_EPISODES; i--) {
                if (items.get(i - 1).getData() instanceof EpisodeSection) {
                    items.remove(i - 1);
                    adapter.notifyItemRemoved(i - 1);
                }
            }
        }
    }

    @Override
    public void showEpisodeInfo(EpisodeListItem episodeListItem) {
        // On a series page the spinner is left as is here.
        if (!"series".equals(refType)) {
            setSpinnerVisible(false);
        }
        contentData = episodeListItem.getEpisode();
        AnalyticsLogger.getLog().getContentInfo().updateContentData(contentData);
        logScreenView();

        // A new presenter for each episode, kept in `infoModule` so `onInfoModuleViewsReady` can
        // reach its views.
        infoModule = new EpisodeDetailPresenter(recordButtonBinder);

        ContentItem<EpisodeListItem> listItem = new ContentItem<>(episodeListItem, infoModule);
        replaceHeaderModule(listItem);

        // The wallpaper follows the content that now backs the header.
        loadWallpaper(contentData);

        startPlaybackIfReady();
    }

    @Override
    public void showEpisodes(EpisodesData episodes) {
        setSpinnerVisible(false);
        // Old episode rows are removed first so a season change replaces the episodes instead of
        // adding a second set.
        if (StringUtils.isValid(items)) {
            // Make sure not to add episodes twice.
            removeEpisodes();
        }

        // With null or empty data the old episodes are already gone, so the page shows none.
        if (episodes == null || episodes.isEmpty()) {
            AnalyticsLogger.getLog().d(TAG, "No episodes available.");
            return;
        }

        if(AppManager.isMobile()) {
            List<ContentItem> subList = new ArrayList<>();
            for(ContentData data : episodes.getPlayableEpisodes()) {
                subList.add(new ContentItem<>(
                        new EpisodeListItem(data),
                        new EpisodeItemBinder().registerActionListener(this)));
            }

            // The header row's data is a String, which is how `removeEpisodes` finds it again
            // later.
            if (AppManager.isMobile() && StringUtils.isValid(episodes.getUpcomingEpisodes())) {
                subList.add(new ContentItem<>(clientDictionary.getString(R.string.upcoming_episodes_title), new SectionHeaderModel(Gravity.START)));
            }

            for(ContentData data : episodes.getUpcomingEpisodes()) {
                subList.add(new ContentItem<>(
                        new EpisodeListItem(data),
                        new EpisodeItemBinder().registerActionListener(this)));
            }

            // All episode rows go in at index 2 as one block, matching the single range
            // `removeEpisodes` reports.
            items.addAll(INDEX_MODULE_PLAYABLE_EPISODES, subList);
            adapter.notifyItemRangeInserted(INDEX_MODULE_PLAYABLE_EPISODES, subList.size());
        } else {
            // Playable episodes go in at 2; upcoming ones go in at 3 when a playable section
            // exists, otherwise at 2, so upcoming always follows playable. Empty lists add
            // nothing.
            insertEpisodeSection(new ArrayList<>(episodes.getPlayableEpisodes()), "", INDEX_MODULE_PLAYABLE_EPISODES);
            insertEpisodeSection(new ArrayList<>(episodes.getUpcomingEpisodes()), clientDictionary.getString(R.string.upcoming_episodes_title),
                    StringUtils.isValid(episodes.getPlayableEpisodes()) ? INDEX_MODULE_UPCOMING_EPISODES : INDEX_MODULE_PLAYABLE_EPISODES);
        }
    }

    @Override
    public void showFatalError(Throwable error) {
        String diagnosticCode = "";
        // A diagnostic code is built only when one can be derived from the error; otherwise the
        // dialog gets an empty string.
        Integer auxCode = RestUtil.diagnosticCode(error);
        if (auxCode != null) {
            diagnosticCode = new DiagnosticCode("NET").withAuxCode(auxCode).withError(error).build();
        }

        // The dialog has only an OK button, and `SeriesEpisodeDismissListener` handles what
        // follows its dismissal.
        new ErrorDialog.Builder("Failed to load page with error: " + error)
                .diagnosticCode(diagnosticCode).useOkButtonOnly().possibleNetworkError(this)
                .onDismissListener(new SeriesEpisodeDismissListener(this)).show();
    }

    @Override
    public void showInfoPopUp(ContentData content) {
        // The overlay is anchored to the screen's main layout.
        DialogManager
                .getInstance()
                .showInfoOverlayPopup(this, content,
                        findViewById(R.id.main_layout));
    }

    @Override
    public void showRelatedContent(List<ContentData> relatedContentData) {
        setSpinnerVisible(false);
        // The related row is appended after every existing row, and only when there is related
        // content.
        if (StringUtils.isValid(relatedContentData)) {
            ModuleModel relatedContentModel = new RelatedContentModel(
                    clientDictionary.getString(R.string.you_might_like_title),
                    "", "", relatedContentData, "");
            relatedContentModel.setTitleVisible(true);
            relatedContentModel.setPreferredNetwork(preferredNetwork);

            final ContentItem<ModuleModel> relatedContentItem = new ContentItem<>(
                    relatedContentModel,
                    new PosterHorizontalScrollModule(false));

            items.add(relatedContentItem);
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    @Override
    public void showSeasons(SeasonListItem seasons, EpisodesData episodes) {
        // The season selector is inserted at index 1 only when at least one playable or upcoming
        // episode exists.
        if (episodes != null && (StringUtils.isValid(episodes.getUpcomingEpisodes())
                || StringUtils.isValid(episodes.getPlayableEpisodes()))) {

            ContentItem<SeasonListItem> listItem = new ContentItem<>(
                    seasons, new SeasonSelectorBinder().registerActionListener(this));
            items.add(INDEX_MODULE_SEASONS, listItem);
            adapter.notifyItemInserted(INDEX_MODULE_SEASONS);
        }
    }

    @Override
    public void showSeries(SeriesInfoItem seriesInfoItem) {
        // The wallpaper is chosen from the series before the series becomes the current content.
        loadWallpaper(seriesInfoItem.getSeries());
        contentData = seriesInfoItem.getSeries();
        AnalyticsLogger.getLog().getContentInfo().updateContentData(contentData);
        logScreenView();

        ContentItem<SeriesInfoItem> listItem = new ContentItem<>(
                seriesInfoItem, new SeriesInfoBinder(recordButtonBinder));
        // The header no longer belongs to an episode presenter, so the reference is dropped.
        infoModule = null;
        replaceHeaderModule(listItem);
    }

    public final void insertEpisodeSection(List<ContentData> episodes, String header, int position) {
        // Empty lists add no section, which the index choice in `showEpisodes` relies on.
        if (StringUtils.isEmpty(episodes)) {
            // Skip empty sections.
            return;
        }

        // One binder is shared by every episode row in the section.
        EpisodeItemBinder binder = new EpisodeItemBinder().registerActionListener(this);
        List<EpisodeListItem> list = new ArrayList<>();
        for (ContentData episode : episodes) {
            list.add(new EpisodeListItem(episode));
        }
        EpisodeSection section = new EpisodeSection(list, header, binder, this);

        ContentItem<EpisodeSection> listItem =
                new ContentItem<>(
                        section, new EpisodeSectionDelegate());

        // `position` must not exceed the current list size or the insert throws.
        items.add(position, listItem);
        adapter.notifyItemInserted(position);
    }

    public final void replaceHeaderModule(ContentItem listItem) {
        if (!items.isEmpty()) {
            // The header is swapped in place and reported as a removal plus an insertion at 0; the
            // list then smooth-scrolls to row 1 and `scrollToTop` runs 25 ms later.
            items.set(0, listItem);
            adapter.notifyItemRemoved(0);
            adapter.notifyItemInserted(0);
            recyclerView.smoothScrollToPosition(1);
            recyclerView.postDelayed(this::scrollToTop, 25);
        } else {
            // With an empty list the header becomes the first row and the whole adapter is
            // refreshed.
            items.add(listItem);
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadWallpaper(ContentData contentData) {
        // Wallpapers are only shown on mobile.
        if (!AppManager.isMobile()) {
            return;
        }
        // Image sources are tried in order: the wallpaper image, then the content's thumbnail,
        // then the poster. The poster is loaded without the mask. If none exists, `primaryImage`
        // keeps its current visibility and image.
        ImageData wallpaper = ImageUtils.getImageOfType("wallpaper", contentData);
        if (wallpaper != null) {
            primaryImage.setVisibility(View.VISIBLE);
            new FrescoImage.Builder(primaryImage)
                    .source(wallpaper)
                    .sizeIntRes(R.integer.bg_wallpaper_width, R.integer.bg_wallpaper_height)
                    .aspect(FrescoImage.ImageAspect.WALLPAPER)
                    .postprocessor(imageMaskPostprocessor)
                    .load();
        } else if (StringUtils.isValid(contentData.getThumbnailId())) {
            primaryImage.setVisibility(View.VISIBLE);
            new FrescoImage.Builder(primaryImage)
                    .source(contentData)
                    .sizeIntRes(R.integer.landscape_wallpaper_width,
                            R.integer.landscape_wallpaper_height)
                    .postprocessor(imageMaskPostprocessor)
                    .load();
        } else {
            ImageData poster = ImageUtils.getImageOfType("poster", contentData);
            if (poster != null) {
                primaryImage.setVisibility(View.VISIBLE);
                new FrescoImage.Builder(primaryImage)
                        .source(poster)
                        .sizeIntRes(R.integer.landscape_wallpaper_width,
                                R.integer.landscape_wallpaper_height)
                        .load();
            }
        }
    }
}
