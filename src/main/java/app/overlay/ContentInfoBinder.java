/*
 * Copies one ContentData into the views a ContentInfoHolder exposes, using InfoViews for text and
 * the logo and StringUtils.isValid to decide which optional rows show.
 */
package app.overlay;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

import app.info.binders.InfoViews;
import app.util.StringUtils;

/**
 * Fills the full-description overlay of an item: title, "genres · rating · year · length",
 * description, the episode's name, director and cast (each row hidden when the item has none) and
 * the network's logo.
 */
public class ContentInfoBinder {

    public void bindInfoView(ContentInfoHolder holder, ContentData content) {
        InfoViews.setText(holder.getContentTitleInfo(), content.getTitle());
        // The year is converted only when present, so a missing year reaches joinParts as null
        // rather than the text "null". For example, 2019 becomes "2019".
        InfoViews.setText(holder.getCategoryInfo(), InfoViews.joinParts(InfoViews.genres(content), content.rating,
                content.release_year == null ? null : String.valueOf(content.release_year),
                InfoViews.duration(content)));
        InfoViews.setText(holder.getContentDescriptionInfo(), content.description);
        InfoViews.setText(holder.getContentEpisodeTitleInfo(), content.episode_title);
        // The episode text is set before the visibility check, so a hidden row still holds
        // whatever was last written to it.
        holder.getContentEpisodeTitleInfo().setVisibility(StringUtils.isValid(content.episode_title) ? View.VISIBLE : View.GONE);
        boolean hasDirectors = StringUtils.isValid(content.directors);
        // The text is cleared to "" when there are no directors, so a holder that showed another
        // item keeps no old names. The header and text are then hidden together.
        InfoViews.setText(holder.getContentDirectorInfoText(), hasDirectors ? StringUtils.listToString(content.directors, ", ") : "");
        holder.getContentDirectorHeader().setVisibility(hasDirectors ? View.VISIBLE : View.GONE);
        holder.getContentDirectorInfoText().setVisibility(hasDirectors ? View.VISIBLE : View.GONE);
        boolean hasCast = StringUtils.isValid(content.cast);
        InfoViews.setText(holder.getContentCastInfoText(), hasCast ? StringUtils.listToString(content.cast, ", ") : "");
        // The cast row is hidden as one layout, unlike the director row, whose header and text are
        // set separately.
        holder.getContentCastLayout().setVisibility(hasCast ? View.VISIBLE : View.GONE);
        InfoViews.bindNetworkLogo(holder.getContentProviderLogo(), content);
    }
}
