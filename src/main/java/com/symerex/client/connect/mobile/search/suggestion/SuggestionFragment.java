/*
 * Lists search suggestions for the current keyword, or recent searches when the keyword is empty,
 * and hands a tapped entry to the host activity. The host must implement
 * SuggestionSelectionListener (cast in onAttach) and be both a SettingsBaseActivity and a
 * SearchActivity (cast in onActivityCreated). onActivityCreated builds the list adapter over the
 * suggestions list and a SuggestionProvider for a SearchRequest, then calls loadData. loadData
 * runs the provider's Observable on an IO thread and delivers the results on the main thread to a
 * SuggestionsSubscriber that is given this fragment and the list type. A new load, or detaching,
 * unsubscribes the previous load.
 */
package com.symerex.client.connect.mobile.search.suggestion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.core.search.suggestion.SuggestionProvider;
import com.symerex.client.connect.mobile.search.SearchActivity;
import com.sparklight.tv.platform.R;

import app.core.util.GenreProvider;
import app.util.SharedPrefsManager;
import app.common.client.platform.core.suggestion.SuggestionDataSource;
import app.common.client.platform.ui.BaseFragment;
import app.media.client.main.screens.SettingsBaseActivity;
import app.common.client.platform.ui.search.suggestion.SuggestionsSubscriber;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestionFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

     public static interface SuggestionSelectionListener {
        /**
         * when a suggestion is selected
         *
         * @param keyword
         */
        void onSuggestionSelected(String keyword);
    };
    public static final int defaultIndex = 0;

    public SuggestionSelectionListener suggestionListener;
    public Button clearHistoryButton;
    /**
     * Wraps the suggestions list itself, which updateSuggestions changes in place before notifying
     * the adapter.
     */
    public ArrayAdapter<String> adapter = null;
    /**
     * The load in flight; unsubscribed before each new load and in onDetach.
     */
    public Subscription subscription;

    /**
     * An empty keyword makes loadData ask for recent searches until the arguments supply a
     * keyword.
     */
    public String keyword = "";
    public List<String> suggestions;
    public SuggestionProvider suggestionProvider;

    /**
     * The keyword goes into the fragment arguments, which onActivityCreated reads back.
     */
    public static SuggestionFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(SearchActivity.KEY_SELECTED_KEYWORD, keyword);
        SuggestionFragment fragment = new SuggestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SuggestionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SettingsBaseActivity baseActivity = (SettingsBaseActivity) getActivity();
        View view = getView();
        // Setup runs only when both the view and the host exist; otherwise suggestionProvider
        // stays null and nothing is loaded here.
        if (view != null && baseActivity != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Falls back to the empty keyword when the argument is absent.
                this.keyword = bundle.getString(SearchActivity.KEY_SELECTED_KEYWORD, "");
            }

            ListView suggestionsList = view.findViewById(R.id.suggestion_list);
            clearHistoryButton = view.findViewById(R.id.search_clear_history);
            clearHistoryButton.setText(AppManager.getDependencyProvider().provideClientDictionary().getString(R.string.search_clear_history));

            suggestions = new ArrayList<>();
            adapter = new ArrayAdapter<>(this.getActivity(), R.layout.search_suggestions_list,
                    android.R.id.text1, suggestions);
            suggestionsList.setAdapter(adapter);
            clearHistoryButton.setOnClickListener(this);
            suggestionsList.setOnItemClickListener(this);
            // Suggestions are limited to program, series and VOD types, with the range 0 to 10.
            SearchRequest request = new SearchRequest().ofType(SearchRequest.RefType.PROGRAM)
                                                       .ofType(SearchRequest.RefType.SERIES)
                                                       .ofType(SearchRequest.RefType.VOD)
                                                       .inRange(0,10);
            GenreProvider.applyTimezoneIfSupported(request);
            SuggestionDataSource source = new SuggestionDataSource(AppManager.getDependencyProvider().provideProfileManager(), SharedPrefsManager.getInstance(), null);
            suggestionProvider = new SuggestionProvider(request, source);
            loadData(keyword);
        }

        ((SearchActivity)getActivity()).logScreenEvent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement SuggestionSelectionListener fails here with a
        // ClassCastException.
        suggestionListener = (SuggestionSelectionListener)context;
    }

    public void loadData(String keyword) {
        // Cancelling the earlier load keeps results for an older keyword from arriving after a
        // newer request.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        Observable<List<String>> suggestionsLoad = suggestionProvider.loadSuggestions(keyword)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
        // For example, "" selects RECENT and "news" selects SUGGESTION; the subscriber receives
        // this type.
        SuggestionProvider.Type type = StringUtils.isEmpty(keyword) ? SuggestionProvider.Type.RECENT : SuggestionProvider.Type.SUGGESTION;
        subscription = suggestionsLoad.subscribe(new SuggestionsSubscriber(this, type));
    }


    @Override
    public void onDetach() {
        // No results are delivered once the fragment has left its host.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is backed by this same list, so the clicked position indexes it directly.
        String keyword = suggestions.get(position);
        if (suggestionListener != null) {
            suggestionListener.onSuggestionSelected(keyword);
        }
    }

    @Override
    public void refreshUI(String action) {
        // On SettingsBaseActivity.ACTION_DMA_UPDATE, suggestions are loaded again for the current
        // keyword.
        if (action == SettingsBaseActivity.ACTION_DMA_UPDATE) {
            loadData(keyword);
        }
    }

    @Override
    public String getScreenName() {
        return "Search/Keyword";
    }

    /**
     * Shows the given items; the clear history button is only visible for recent searches.
     */
    public final void updateSuggestions(List<String> items, SuggestionProvider.Type type) {
        // An empty list clears the rows and hides the button whatever the type; onClick passes
        // null here after clearing the history.
        if (StringUtils.isEmpty(items)) { // no recent request
            suggestions.clear();
            adapter.notifyDataSetChanged();
            clearHistoryButton.setVisibility(View.GONE);
            return;
        }

        suggestions.clear();
        suggestions.addAll(items);
        adapter.notifyDataSetChanged();
        // Recent searches can be cleared, so the button shows for them; live suggestions hide it.
        switch (type) {
            case RECENT:
                // update button
                clearHistoryButton.setVisibility(View.VISIBLE);
                break;
            case SUGGESTION:
                clearHistoryButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the clear-history button reacts, and only after onActivityCreated has created the
        // provider.
        if (id == R.id.search_clear_history && suggestionProvider != null) {
            suggestionProvider.clearRecentSearch();
            updateSuggestions(null, SuggestionProvider.Type.RECENT);
        }
    }
}
