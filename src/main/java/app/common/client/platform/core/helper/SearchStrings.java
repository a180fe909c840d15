/*
 * Builds the no-results text of the search screens: the dictionary string for that message, with
 * every {KEYWORD} placeholder replaced by the searched keyword, in the dictionary's current
 * language.
 */
package app.common.client.platform.core.helper;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.util.ImmutableMap;

import app.core.config.dictionary.ClientDictionary;

/** Texts of the search screens. */
public final class SearchStrings {

    private SearchStrings() {
    }

    /** "No results found for ..." with the keyword. */
    public static String getNoSearchResultsText(String keyword) {
        return ClientDictionary.getInstance().getStringReplaced(R.string.search_no_results,
                ImmutableMap.of("{KEYWORD}", keyword));
    }
}
