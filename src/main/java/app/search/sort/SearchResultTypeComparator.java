package app.search.sort;

import com.symerex.client.connect.core.search.SearchModel;
import com.symerex.client.connect.mobile.search.result.BaseSearchFragment;

import java.util.Comparator;

/**
 * Raw comparator: both arguments must be SearchModel.SearchSection, or the casts throw ClassCastException. It
 * orders by the type's display index ascending, and equal indices compare as 0.
 */
public final class SearchResultTypeComparator implements Comparator {
    public static final SearchResultTypeComparator INSTANCE = new SearchResultTypeComparator();

    public SearchResultTypeComparator() {
    }

    @Override
    public final int compare(Object classSearchType, Object classSearchType2) {
        SearchModel.SearchSection pair = (SearchModel.SearchSection) classSearchType;
        SearchModel.SearchSection pair2 = (SearchModel.SearchSection) classSearchType2;
        String str = BaseSearchFragment.TAG;
        int displayIndex = pair.type.getDisplayIndex();
        int displayIndex2 = pair2.type.getDisplayIndex();
        // Integer.compare avoids the overflow a subtraction of two indices could cause.
        return Integer.compare(displayIndex, displayIndex2);
    }
}
