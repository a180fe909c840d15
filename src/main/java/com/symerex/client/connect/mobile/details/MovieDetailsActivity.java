/*
 * Shows a movie's details as a vertical RecyclerView of content items. onCreate builds the adapter
 * over the items list and binds a MovieDetailPresenter to this activity; reloadContent builds a
 * MovieListItem request and asks the presenter to load it. As the presenter's view, this activity
 * receives showMovie, which picks a hero image, appends the info module and may start playback;
 * showRelatedContent, which appends a poster row; and showFatalError. Actions on list items come
 * back through onItemClicked.
 */
package com.symerex.client.connect.mobile.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.FrescoImage;
import com.symerex.client.rest.RestUtil;
import com.symerex.client.rest.data.ImageData;
import com.sparklight.tv.platform.R;

import app.detail.movie.MovieDetailPresenter;
import app.detail.movie.MovieView;
import app.detail.movie.MovieInfoPresenter;
import app.details.ui.MovieDetailsDismissListener;
import app.details.ui.PlaybackDetailsActivity;
import app.playback.ui.PlaybackNavigator;
import app.ui.module.poster.PosterHorizontalScrollModule;
import app.media.client.main.core.LogTags;
import app.ui.dialog.MessageDialog;
import app.core.diagnostics.DiagnosticCode;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import com.symerex.client.connect.core.widgets.ChannelLogoLoader;
import com.symerex.client.connect.core.helpers.ImageUtils;
import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;
import app.items.MovieListItem;
import app.tv.client.common.core.model.module.ModuleModel;
import com.symerex.client.connect.core.modules.model.RelatedContentModel;
import app.adapters.ActionListener;
import app.client.shared.connect.ui.content.ContentAdapter;
import app.ui.content.ContentItem;
import app.dialogs.DialogManager;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailsActivity extends PlaybackDetailsActivity implements MovieView, ActionListener {

    /**
     * The request last built by reloadContent; showMovie takes its own request argument with the
     * same name.
     */
    public MovieListItem request;
    public ContentAdapter adapter;
    /**
     * The list the adapter shows; code changes it in place and then calls notifyDataSetChanged.
     */
    public List<ContentItem> items;
    public MovieDetailPresenter presenter;
    /**
     * Created in showMovie; onInfoModuleViewsReady reads it on tablets, so it must be set before
     * that callback.
     */
    public MovieInfoPresenter infoModule;


    @Override
    public void setupActionBar(String title) {
        // The toolbar becomes the action bar before it is configured.
        setupToolbar();
        // Null when no action bar is in place, in which case nothing is configured; otherwise the
        // logo is made transparent, the up arrow is turned off and the title is set.
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setLogo(R.color.transparent);
            actionbar.setDisplayHomeAsUpEnabled(false);
            actionbar.setTitle(title);
        }

    }

    @Override
    public void reloadContent() {
        // Loads unless content is already known and set to play at once: with contentData present
        // and immediate playback requested, the presenter is not asked again.
        if (contentData == null || !playbackState.getShouldStartPlaybackImmediately()) {
            // Old items are cleared first so a reload does not append a second info module and
            // related row.
            if (!items.isEmpty()) {
                items.clear();
                refreshUI(null);
            }
            AnalyticsLogger.getLog().d(LogTags.TAG, "Initialize Movie page with refId={}, refType={}", contentId, refType);

            // The request carries the content ID, reference type and preferred network; the model
            // is bound before load is called.
            request = new MovieListItem.Builder(contentId, refType).withPreferredNetwork(preferredNetwork).build();
            presenter.bindModel(request);
            presenter.load();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.movie_details);
        findViews();
        setupActionBar("");

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        // The list is created before the adapter, which holds that same list.
        items = new ArrayList<>();
        adapter = new ContentAdapter(items, this);
        recyclerView.setAdapter(adapter);
        presenter = new MovieDetailPresenter();
        // The view is bound only after the adapter exists, since showMovie adds items through it.
        presenter.bindView(this);
    }

    @Override
    public void onInfoModuleViewsReady() {
        // On tablets the hero image and progress bar come from the info module's view holder,
        // replacing the base class fields.
        if (AppManager.isTablet()) {
            MovieInfoPresenter.InfoViewHolder holder = infoModule.getInfoModuleVH();
            primaryImage = holder.getPrimaryImageView();
            infoProgress = holder.getInfoProgressBarView();
        }

        // Progress is updated for contentData on every device type.
        updateProgressForContent(contentData);
    }

    @Override
    public Object getModel() {
        return this.contentData;
    }

    /**
     * Handles actions on items of the content list.
     *
     * @param actionId the action ID
     * @param dataItem the item the action applies to
     */
    @Override
    public void onItemClicked(int actionId, Object dataItem) {
        // Action 4 opens the description popup for the clicked item and logs a screen view; action
        // 5 opens playback details for this screen's own contentData, not the clicked item; other
        // IDs do nothing.
        switch (actionId) {
            case 4:
                showInfoPopUp((ContentData) dataItem);
                logScreenView("Full Movie Description");
                break;
            case 5:
                PlaybackNavigator.goToPlaybackDetails(this, this.contentData);
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes to the movies screen with FLAG_ACTIVITY_CLEAR_TOP, and every item, home or
        // not, is reported as handled.
        if (id == android.R.id.home) {
            Navigator.goTo(this, ClientInfo.getMovies(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return true;
    }

    @Override
    public void refreshUI(String itemId) {
        // The base refresh runs first, then the list is redrawn once the adapter exists.
        super.refreshUI(itemId);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFatalError(Throwable error) {
        // A diagnostic string is built only when RestUtil finds a code in the error; otherwise the
        // dialog gets an empty one.
        Integer diagnostic = RestUtil.diagnosticCode(error);

        String diagnosticCode = "";
        if (diagnostic != null) {
            diagnosticCode = new DiagnosticCode("NET").withAuxCode(diagnostic)
                .withError(error).build();
        }

        // The message includes the error's string form.
        MessageDialog.Builder builder = new MessageDialog.Builder(
                "Failed to load page with error: " + error);

        // Only an OK button is offered, and dismissal is handed to MovieDetailsDismissListener.
        builder.diagnosticCode(diagnosticCode).useOkButtonOnly()
            .possibleNetworkError(this)
            .onDismissListener(new MovieDetailsDismissListener(this));
            builder.show();
    }

    @Override
    public void showInfoPopUp(ContentData data) {
        // The overlay is anchored on the main_layout view.
        DialogManager.getInstance().showInfoOverlayPopup(this, data, findViewById(R.id.main_layout));
    }

    @Override
    public void showMovie(MovieListItem request) {
        // contentData and the playback target are set before any image work, so
        // startPlaybackIfReady below sees the new movie.
        this.contentData = request.getMovie();
        this.playbackState.setContentToPlay(this.contentData);
        setSpinnerVisible(false);

        // Mobile only: a TBA program shows the large channel logo; otherwise the first of
        // wallpaper image, thumbnail ID and poster image that exists is shown, and with none of
        // them the image is left untouched.
        if (AppManager.isMobile()) {
            ContentData movie = request.getMovie();
            if (movie.isTbaProgram()) {
                // The cast assumes the primary image view is a SimpleDraweeView.
                ChannelLogoLoader.loadAndShowLargeChannelLogo(movie.getChannelId(), (SimpleDraweeView) primaryImage);
            } else {
                ImageData wallpaper = ImageUtils.getImageOfType("wallpaper", movie);
                if (wallpaper != null) {
                    primaryImage.setVisibility(View.VISIBLE);
                    new FrescoImage.Builder(primaryImage)
                        .source(wallpaper)
                        .aspect(FrescoImage.ImageAspect.WALLPAPER)
                        .sizeIntRes(R.integer.bg_wallpaper_width, R.integer.bg_wallpaper_height)
                        .load();
                } else if (StringUtils.isValid(movie.getThumbnailId())) {
                    primaryImage.setVisibility(View.VISIBLE);
                    new FrescoImage.Builder(primaryImage)
                        .source(movie)
                        .sizeIntRes(R.integer.landscape_wallpaper_width, R.integer.landscape_wallpaper_height)
                        .load();
                } else {
                    ImageData imageData = ImageUtils.getImageOfType("poster", movie);
                    if (imageData != null) {
                        primaryImage.setVisibility(View.VISIBLE);
                        new FrescoImage.Builder(primaryImage)
                            .source(imageData)
                            .sizeIntRes(R.integer.landscape_wallpaper_width, R.integer.landscape_wallpaper_height)
                            .load();
                    }
                }
            }
        }
        //create module model for movie info and add it to the list
        infoModule = new MovieInfoPresenter(recordButtonBinder);
        // The movie info module is appended after any items already in the list.
        items.add(new ContentItem<>(request, infoModule));
        adapter.notifyDataSetChanged();
        startPlaybackIfReady();
    }

    @Override
    public void showRelatedContent(List<ContentData> relatedMovies) {
        // The spinner is hidden even when no related row is added.
        setSpinnerVisible(false);
        if (StringUtils.isValid(relatedMovies)) {
            // A row is added only when StringUtils.isValid accepts the list; it is titled from
            // ClientDictionary and shown as a horizontal poster row.
            ModuleModel relatedModel = new RelatedContentModel(
                ClientDictionary.getInstance().getString(R.string.you_might_like_title),
                "", "", relatedMovies, "");
            relatedModel.setTitleVisible(true);
            relatedModel.setPreferredNetwork(preferredNetwork);
            items.add(new ContentItem<ModuleModel>(relatedModel,
                    new PosterHorizontalScrollModule<ModuleModel>(false)));
            adapter.notifyDataSetChanged();
            // The list scrolls to the top after the row is appended.
            scrollToTop();

        }
    }

    @Override
    public String getScreenName() {
        return "Movie Details";
    }
}
