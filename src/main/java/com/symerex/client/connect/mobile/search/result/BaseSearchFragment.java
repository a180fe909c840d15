/*
 * Shows the results of a keyword search as a vertical list of titled horizontal modules, one row
 * for each result section that holds data. onActivityCreated finds the views, builds the adapter
 * over the shared items list, reads the keyword from the fragment arguments and starts the search
 * on a SearchModel that reports back to this fragment. The model then calls onSectionsLoading,
 * onSectionsError or onAllSectionsLoaded, and those callbacks drive the spinner and the rows. When
 * no section holds data, a no-results message built from the keyword is shown instead of rows.
 */
package com.symerex.client.connect.mobile.search.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.browse.SearchEvent;
import com.symerex.client.connect.core.search.SearchModel;
import com.symerex.client.connect.mobile.search.SearchActivity;
import com.sparklight.tv.platform.R;

import app.tv.client.common.core.ClientConfigProvider;
import app.analytics.Analytics;
import app.common.client.platform.core.helper.SearchStrings;
import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;
import app.common.client.platform.core.model.module.TitledModuleModel;
import app.common.client.platform.ui.BaseFragment;
import app.client.shared.connect.ui.content.ContentAdapter;
import app.ui.content.ContentItem;
import app.ui.module.BaseModule;
import app.ui.module.poster.HorizontalFreeScrollPresenter;
import app.ui.module.poster.LogoHorizontalModule;
import app.ui.module.poster.PosterHorizontalScrollModule;
import app.search.sort.SearchResultTypeComparator;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSearchFragment extends BaseFragment
    implements SearchModel.SearchListener {
    public static final String TAG = BaseSearchFragment.class.getSimpleName();
    /**
     * The adapter shares this list. Each search starts it empty (a view made again searches
     * again); rows are only appended, so each insert is announced by its own position.
     */
    public final List<ContentItem> items = new ArrayList<>();

    public RecyclerView recyclerView;
    public ContentAdapter adapter;
    /**
     * Created anew in each onActivityCreated with this fragment as its listener, so its callbacks
     * reach the views found in that same call.
     */
    public SearchModel searchModel;

    /**
     * Read from the arguments under SearchActivity.KEY_SELECTED_KEYWORD, and later passed to
     * analytics and to the no-results text.
     */
    public String keyword;

    public LinearLayout emptyView;
    public TextView emptyTextView;
    public ProgressBar spinner;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchModel = new SearchModel(this, AppManager.getDependencyProvider().provideProfileManager());
        View view = getView();
        // The views are looked up only when the layout inflated in onCreateView exists.
        if (view != null) {
            spinner = view.findViewById(R.id.search_result_spinner);
            emptyTextView = view.findViewById(R.id.empty_text);
            emptyView = view.findViewById(R.id.empty);
            recyclerView = view.findViewById(R.id.search_result_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        items.clear();
        adapter = new ContentAdapter<>(items, getActivity());
        recyclerView.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString(SearchActivity.KEY_SELECTED_KEYWORD);
        }
        // A missing or empty keyword only logs an error, so no search starts and the list stays
        // empty.
        if (StringUtils.isEmpty(keyword)) {
            AnalyticsLogger.getLog().e(TAG, "Search keyword should not be empty");
        } else {
            spinner.setVisibility(View.VISIBLE);
            searchModel.performSearch(keyword);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onSectionsLoading() {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSectionsError(Throwable throwable) {
        // Callbacks can arrive after the fragment is detached or is being removed; the views are
        // then left as they are.
        if(isDetached() || isRemoving()){
            return;
        }
        spinner.setVisibility(View.GONE);
    }

    /**
     * Suggestions are not shown on this screen, so this callback ignores them.
     */
    @Override
    public void onSuggestionsLoaded(List<String> strings) {
    }

    @Override
    public void onAllSectionsLoaded(List<SearchModel.SearchSection> searchSections) {
        if(isDetached() || isRemoving()){
            return;
        }

        // Sorts the list handed in by the model in place, so row order follows
        // SearchResultTypeComparator rather than the order of delivery.
        Collections.sort(searchSections, SearchResultTypeComparator.INSTANCE);

        // Sums the data sizes of the sections that get rows; for example, 3 channels and 5 movies
        // give 8, which is passed to Analytics.logSearch.
        int count = 0;
        for (SearchModel.SearchSection section : searchSections) {
            // Sections whose data fails StringUtils.isValid get no row and add nothing to the
            // count.
            if (StringUtils.isValid(section.data)) {
                String modTitle = ClientDictionary.getInstance().getString(section.type.getTitleId());

                modTitle = modTitle.toUpperCase();
                TitledModuleModel sectionTitle = new TitledModuleModel(modTitle, section.data);
                sectionTitle.setTitleVisible(true);

                // Read again for each section, and every module type below gets the same cap.
                int maxItems = ClientConfigProvider.getClientConfig().getInt("max_search_items");
                // module layout depends on the section's search type
                BaseModule contentModule;
                // Any type not listed gets a null module, but its titled row is still added and
                // its data still counted.
                switch (section.type) {
                    case CHANNEL:
                        LogoHorizontalModule logoModule = new LogoHorizontalModule<>();
                        contentModule = logoModule;
                        logoModule.setMaxItems(maxItems);
                        break;
                    case MOVIE:
                    case SERIES:
                        PosterHorizontalScrollModule posterModule = new PosterHorizontalScrollModule<>(true);
                        contentModule = posterModule;
                        posterModule.setMaxItems(maxItems);
                        break;
                    case PROGRAM:
                    case EPISODE:
                        HorizontalFreeScrollPresenter freeScrollModule = new HorizontalFreeScrollPresenter<>();
                        contentModule = freeScrollModule;
                        freeScrollModule.setMaxItems(maxItems);
                        break;
                    default:
                        contentModule = null;
                        break;
                }
                items.add(new ContentItem(sectionTitle, contentModule));
                // Rows are only appended, so the new row's index is size minus one; the third row
                // is announced at position 2.
                adapter.notifyItemInserted(items.size() - 1);

                count += section.data.size();
            }
        }

        // Only a search that produced at least one item is logged; otherwise the empty view is
        // shown.
        if (count > 0) {
            // log analytic event
            Analytics.logSearch(keyword, count);
            AnalyticsLogger.getLog().handleEvent(new SearchEvent(keyword));
        } else {
            String text = SearchStrings.getNoSearchResultsText(keyword);
            emptyTextView.setText(text);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Hidden on both branches, whether or not results were found.
        spinner.setVisibility(View.GONE);
    }
}
