/*
 * Binds a SeriesInfoItem's series ContentData into a SeriesInfoView by building the title and the
 * one-line summary here and leaving description, cast, logo and images to the shared InfoViews
 * helpers. Every bind sets every view, so a recycled row shows nothing of the item before.
 */
package app.info;

import com.symerex.client.connect.core.datasources.ContentData;

import app.info.binders.InfoViews;
import app.items.SeriesInfoItem;

/**
 * Fills a series' header row: title, "rating · genres · seasons", description, cast and crew, the
 * network's logo and (tablets) its art.
 */
public class SeriesInfoViewBinder {

    public void bindInfoView(SeriesInfoView view, SeriesInfoItem item) {
        ContentData series = item.getSeries();
        InfoViews.setText(view.getInfoTitleView(), series.getTitle());
        // Null or empty seasons gives null, which joinParts drops. For example, 1 gives "1 Season"
        // and 3 gives "3 Seasons", so rating "TV-14", genres "Drama, Comedy" and 2 seasons read
        // "TV-14 · Drama, Comedy · 2 Seasons".
        String seasons = series.seasons == null || series.seasons.isEmpty() ? null
                : series.seasons.size() + (series.seasons.size() == 1 ? " Season" : " Seasons");
        InfoViews.setText(view.getGeneralInfoView(), InfoViews.joinParts(series.rating,
                InfoViews.genres(series), seasons));
        InfoViews.bindDescription(view.getInfoDescriptionArea(), view.getInfoDescriptionView(),
                view.getInfoSeeMoreView(), series.description);
        InfoViews.bindCastCrew(view.getInfoCastCrewView(), series);
        InfoViews.bindNetworkLogo(view.getNetworkLogo(), series);
        InfoViews.bindImages(view.getInfoLandscapeImageView(), view.getInfoPosterImageView(),
                view.getInfoPosterImageWidth(), view.getInfoPosterImageHeight(), series);
    }
}
