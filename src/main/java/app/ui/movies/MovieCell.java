/*
 * Adapts movie ContentData into poster cells that show no title or play indicator, fill a genre
 * line, and record analytics when a cell is chosen. The caption text is bound when the poster
 * request is submitted and hidden once the final image is set, so the text stands in until the
 * poster appears. logTileSelection and openDetails both write navigation and referrer fields into
 * the shared AnalyticsLogger log before handing it on. openDetails then sends a
 * DetailPageSelectionEvent and opens the detail page, which needs the cell's context to be an
 * Activity.
 */
package app.ui.movies;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.util.FrescoImage;
import com.sparklight.tv.platform.R;

import app.analytics.Analytics;
import app.log.AnalyticsLogger;
import app.media.client.main.core.navigation.ClientInfo;
import app.core.util.GenreProvider;
import app.core.util.ImageLoadListener;
import app.helpers.AppHelpers;
import app.ui.BaseCellAdapter;
import app.util.StringUtils;

import java.util.List;

public class MovieCell extends BaseCellAdapter {

    public final static int DEFAULT_INDEX = 0;

    public MovieCell(Context context, List<ContentData> data) {
        super(context, R.layout.movies_cell, data);
        // Both flags are inherited from BaseCellAdapter and are set after the super call.
        titleEnabled = false;
        playIndicatorEnabled = false;
    }

    @Override
    public void bindPoster(final ContentData item, ImageView poster, final TextView caption, View play) {
        // The play view is hidden on every bind, whatever the item.
        play.setVisibility(View.GONE);
        new FrescoImage.Builder(poster).source(item, "poster", false)
                .sizeIntRes(R.integer.movies_image_width, R.integer.movies_image_height)
                .aspect(FrescoImage.ImageAspect.POSTER)
                .listener(new ImageLoadListener() {
                    @Override
                    public void onSubmit(String url, Object callerContext) {
                        // Runs when the request is submitted, so the caption is filled before any
                        // image is available.
                        bindCaption(caption, item);
                    }

                    @Override
                    public void onFinalImageSet(String url, Object lastImageInfo, Animatable result) {
                        // The caption is hidden only from this callback, so it stays visible until
                        // a final image is set.
                        caption.setVisibility(View.GONE);
                    }
                })
                .load();
    }



    /**
     * Binds nothing: movie cells show the poster instead of a separate thumbnail.
     */
    @Override
    public void bindThumbnail(ContentData item, ImageView thumbnail) {

    }


    /**
     * Binds nothing, which matches titleEnabled being false in the constructor.
     */
    @Override
    public void bindTitle(ContentData item, TextView title) {

    }

    @Override
    public void bindGenres(ContentData item, TextView genresView) {
        // A null view means there is no genre line to fill.
        if (genresView == null) {
            return;
        }

        final List<String> genres = GenreProvider.getInstance().getDisplayGenres(item.getVodData().genre_list);

        // The text is always set, even to empty, so a reused view never keeps a previous item's
        // genres; genres Drama and Comedy would read "Drama, Comedy".
        genresView.setText(StringUtils.hasFirstItem(genres) ? StringUtils.listToString(genres, ", ") : "");
    }

    @Override
    public void logTileSelection(ContentData data, int index) {
        // Records the tile index under category "vod movie" and marks the referrer as browsing
        // movies, outside any module.
        Analytics.fillNavigationInfo("", "", index, "", "", "vod movie", data.getTitle());
        Analytics.logTileInfo();
        AnalyticsLogger.getLog().getNavigationInfo().updateTileInfo(index, "vod movie", data.getTitle());
        AnalyticsLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.BROWSE_MOVIES.getValue();
        AnalyticsLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (Browse All)";

        // Called last so the detail-page selection handler receives the log with the fields set
        // just above.
        AppHelpers.handleDetailPageSelection(AnalyticsLogger.getLog());
    }

    @Override
    public void openDetails(ContentData item, int index) {
        // Returns before any logging or navigation when there is no item or no id to open.
        if (item == null || item.getId() == null) {
            return;
        }

        Analytics.fillNavigationInfo("", "", index, "", "", "vod movie", item.getTitle());
        Analytics.fillContentInfo(item, "");
        Analytics.logTileInfo();
        // Unlike logTileSelection, this path also fills content info from the item and records the
        // referrer as the feature page's related content.
        AnalyticsLogger.getLog().getContentInfo().update(item, "");
        AnalyticsLogger.getLog().getNavigationInfo().updateTileInfo(index, "vod movie", item.getTitle());
        AnalyticsLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.FEATURE_PAGE.getValue();
        AnalyticsLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (Related Content)";

        DetailPageSelectionEvent selectionEvent = new DetailPageSelectionEvent();
        AnalyticsLogger.getLog().handleEvent(selectionEvent);

        // The cast throws ClassCastException if the adapter was created with a context that is not
        // an Activity.
        ClientInfo.goToDetails((Activity) getContext(), item);
    }


}
