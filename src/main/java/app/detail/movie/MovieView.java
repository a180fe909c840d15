package app.detail.movie;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.items.MovieListItem;

/**
 * The movie details screen as MovieDetailPresenter drives it.
 */
public interface MovieView {

    /** The movie has loaded. */
    void showMovie(MovieListItem movie);

    /** The items related to the movie have loaded. */
    void showRelatedContent(List<ContentData> related);

    /** The movie could not be loaded. */
    void showFatalError(Throwable error);

    /** Shows the full description of an item over the screen. */
    void showInfoPopUp(ContentData content);
}
