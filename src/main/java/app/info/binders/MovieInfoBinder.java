/*
 * Copies one loaded movie into the views of an info row: each view comes from the InfoHolder and
 * is filled by an InfoViews helper, in the order title, metadata line, description, cast and crew,
 * network logo, then images. The movie is read straight from the item and dereferenced at once, so
 * MovieListItem.load() must have completed first.
 */
package app.info.binders;

import com.symerex.client.connect.core.datasources.ContentData;

import app.items.MovieListItem;

/**
 * Fills a movie's info row: title, "year · rating · length · genres", description, cast and crew,
 * the network's logo and (tablets) its art.
 */
public class MovieInfoBinder {

    public void bindInfoView(InfoHolder holder, MovieListItem item) {
        ContentData movie = item.getMovie();
        InfoViews.setText(holder.getInfoTitleView(), movie.getTitle());
        InfoViews.setText(holder.getInfoMetadataView(), InfoViews.joinParts(
                movie.release_year == null ? null : String.valueOf(movie.release_year),
                movie.rating, InfoViews.duration(movie), InfoViews.genres(movie)));
        InfoViews.bindDescription(holder.getInfoDescriptionArea(), holder.getInfoDescriptionView(),
                holder.getInfoSeeMoreView(), movie.description);
        InfoViews.bindCastCrew(holder.getInfoCastCrewView(), movie);
        InfoViews.bindNetworkLogo(holder.getNetworkLogo(), movie);
        InfoViews.bindImages(holder.getInfoLandscapeImageView(), holder.getInfoPosterImageView(),
                holder.getInfoPosterImageWidth(), holder.getInfoPosterImageHeight(), movie);
    }
}
