package app.search.sort;

import com.symerex.client.connect.core.search.SearchModel;

import java.util.Comparator;

/**
 * Orders search sections by their type's display index, ascending; equal indices compare as 0.
 */
public final class SearchResultTypeComparator implements Comparator<SearchModel.SearchSection> {
    public static final SearchResultTypeComparator INSTANCE = new SearchResultTypeComparator();

    public SearchResultTypeComparator() {
    }

    @Override
    public final int compare(SearchModel.SearchSection first, SearchModel.SearchSection second) {
        // Integer.compare avoids the overflow a subtraction of two indices could cause.
        return Integer.compare(first.type.getDisplayIndex(), second.type.getDisplayIndex());
    }
}
