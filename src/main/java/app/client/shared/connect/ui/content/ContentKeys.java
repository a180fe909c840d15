/*
 * Holds the keys under which a see-all screen reads its data source and its title from the
 * launching intent.
 */
package app.client.shared.connect.ui.content;

/** Intent extras of the content lists. */
public final class ContentKeys {

    /** Which list a see-all screen shows, e.g. "recorded_movies". */
    public static final String DATA_SOURCE_ID_KEY = "data_source_id";

    /** The see-all screen's title. */
    public static final String TITLE_KEY = "title";

    private ContentKeys() {
    }
}
