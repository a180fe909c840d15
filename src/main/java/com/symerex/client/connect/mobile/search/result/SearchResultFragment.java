/*
 * A BaseSearchFragment that only sets its analytics screen name and turns refreshUI into a no-op;
 * everything else is inherited.
 */
package com.symerex.client.connect.mobile.search.result;

/** The results of the search screen's keyword, a row per type of result. */
public class SearchResultFragment extends BaseSearchFragment {

    @Override
    public String getScreenName() {
        return "Search/Results";
    }

    /** The results are those of the keyword the fragment was made for; nothing to refresh. */
    @Override
    public void refreshUI(String action) {
    }
}
