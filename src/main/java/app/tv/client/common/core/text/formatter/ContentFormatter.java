/*
 * Replaces three placeholders in a pattern with parts of a ContentData, then cuts hyphens and
 * spaces off both ends of the result.
 */
package app.tv.client.common.core.text.formatter;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Fills a text pattern from content: {year} the release year, {season_and_episode} "S1 E2",
 * {title} the episode title (else the title). Empty parts and the separators they leave are
 * dropped, so "{season_and_episode} - {title}" of a movie gives just its title.
 */
public final class ContentFormatter {

    private ContentFormatter() {
    }

    public static String formatContentData(ContentData content, String pattern) {
        if (content == null || pattern == null) {
            return "";
        }
        // Both numbers are needed; an item with a season but no episode number gets an empty part
        // here.
        String seasonAndEpisode = content.season_number != null && content.episode_number != null
                ? "S" + content.season_number + " E" + content.episode_number : "";
        String title = content.episode_title != null ? content.episode_title : content.getTitle();
        String text = pattern
                .replace("{year}", content.release_year != null ? String.valueOf(content.release_year) : "")
                .replace("{season_and_episode}", seasonAndEpisode)
                .replace("{title}", title != null ? title : "");
        // For a movie, "{season_and_episode} - {title}" becomes " - Title", then trims to "-
        // Title", and the regex leaves "Title". Only the ends are cut, never the middle.
        return text.trim().replaceAll("^[-\\s]+|[-\\s]+$", "");
    }
}
