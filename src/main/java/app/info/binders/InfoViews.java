/*
 * Static helpers shared by the movie, episode and series binders. Each takes a row's views and a
 * ContentData, formats text through joinParts, genres and duration, writes it and hides the parts
 * that are empty. A null view is always skipped, so a holder whose layout lacks a view returns
 * null and the rest of the row still binds.
 */
package app.info.binders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.FrescoImage;
import com.symerex.client.connect.core.widgets.ChannelLogoLoader;

import java.util.ArrayList;
import java.util.List;

import app.core.config.dictionary.ClientDictionary;
import app.util.StringUtils;

/**
 * What the info rows of the details screens (movie, episode, series) fill alike. A view the row
 * lacks (null) is skipped.
 */
public final class InfoViews {

    public static final String SEPARATOR = " \u00b7 ";

    private InfoViews() {
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            // Null becomes the empty string, so a recycled view never keeps the text of the item
            // bound before.
            view.setText(text == null ? "" : text);
        }
    }

    /** The parts that have a value, joined with a middle dot: "2011 · PG-13 · 1 h 31 min". */
    public static String joinParts(String... parts) {
        List<String> kept = new ArrayList<>();
        // Order is kept, and a rejected part leaves no doubled separator: if the middle of three
        // parts is rejected, the other two are joined with a single SEPARATOR.
        for (String part : parts) {
            if (StringUtils.isValid(part)) {
                kept.add(part);
            }
        }
        return StringUtils.listToString(kept, SEPARATOR);
    }

    public static String genres(ContentData content) {
        // Genres are joined with a comma, so inside joinParts they read as one part, e.g. "Drama,
        // Comedy".
        return content.genres == null ? null : StringUtils.listToString(content.genres, ", ");
    }

    /** "1 h 31 min", "45 min"; null without a duration. */
    public static String duration(ContentData content) {
        // getDuration() is taken as seconds and divided as integers: 5490 gives 91 minutes and "1
        // h 31 min", 3600 gives "1 h 0 min", and anything under 60 seconds gives 0 and so null.
        long minutes = content.getDuration() / 60;
        if (minutes <= 0) {
            return null;
        }
        return minutes >= 60 ? (minutes / 60) + " h " + (minutes % 60) + " min" : minutes + " min";
    }

    /** The description, with its area and the see-more link shown only when there is one. */
    public static void bindDescription(View area, TextView descriptionView, TextView seeMore, String description) {
        // Area and see-more link share one visibility. The text is set even when invalid, which
        // clears an old description, and GONE takes both views out of the layout.
        int visibility = StringUtils.isValid(description) ? View.VISIBLE : View.GONE;
        setText(descriptionView, description);
        if (area != null) {
            area.setVisibility(visibility);
        }
        if (seeMore != null) {
            seeMore.setVisibility(visibility);
        }
    }

    /** "Starring ..." and "Directed by ..." lines; hidden when the item names nobody. */
    public static void bindCastCrew(TextView view, ContentData content) {
        if (view == null) {
            return;
        }
        String cast = content.cast == null ? null : StringUtils.listToString(content.cast, ", ");
        String directors = content.directors == null ? null : StringUtils.listToString(content.directors, ", ");
        List<String> lines = new ArrayList<>();
        // Each line comes from a dictionary format string with the joined names as its argument,
        // with cast first and directors second, one per line.
        if (StringUtils.isValid(cast)) {
            lines.add(ClientDictionary.getInstance().getString(R.string.details_starring, cast));
        }
        if (StringUtils.isValid(directors)) {
            lines.add(ClientDictionary.getInstance().getString(R.string.details_directed_by, directors));
        }
        view.setText(StringUtils.listToString(lines, "\n"));
        // Visibility is set on every call, so a row reused for an item without names hides again.
        view.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void bindNetworkLogo(ImageView logo, ContentData content) {
        if (logo != null) {
            ChannelLogoLoader.loadNetworkOrChannelLogoFor(content, logo);
        }
    }

    /**
     * The item's poster and landscape art in the row; only tablets show them there (phones show
     * the landscape art behind the whole screen).
     */
    public static void bindImages(ImageView landscape, ImageView poster, int posterWidth, int posterHeight,
            ContentData content) {
        // Phones return before touching the views, so whatever visibility the layout gives them
        // stays.
        if (AppManager.isMobile()) {
            return;
        }
        if (landscape != null) {
            // Both views are set VISIBLE on every tablet bind and nothing here hides them; the
            // landscape art is requested at the medium size and the poster at the holder's width
            // and height.
            landscape.setVisibility(View.VISIBLE);
            new FrescoImage.Builder(landscape).source(content, "wallpaper", true)
                    .aspect(FrescoImage.ImageAspect.WALLPAPER).size(FrescoImage.SIZE_MEDIUM).load();
        }
        if (poster != null) {
            poster.setVisibility(View.VISIBLE);
            new FrescoImage.Builder(poster).source(content, "poster", true)
                    .aspect(FrescoImage.ImageAspect.POSTER).size(posterWidth, posterHeight).load();
        }
    }
}
