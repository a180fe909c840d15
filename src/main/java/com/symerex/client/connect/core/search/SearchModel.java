/*
 * Saves the keyword, then builds one catalogue request per SearchType. Each request is subscribed
 * on io and mapped to a SearchSection; a failure becomes an empty section and is added to a shared
 * error list. merge and toList gather every section into one list delivered on the main thread.
 * The list comes in the order the answers arrived, so the screen places rows by displayIndex. The
 * subscription is kept so the next performSearch can cancel a search still running.
 */
package com.symerex.client.connect.core.search;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.client.platform.core.suggestion.SuggestionDataSource;
import app.core.util.GenreProvider;
import app.util.SharedPrefsManager;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One keyword search of the catalogue, as rows of results: one request per type of result
 * (channels, movies, series, TV programmes, episodes), run side by side on the io scheduler. The
 * listener hears, on the main thread, that loading started and then all rows at once (a type
 * whose request failed has an empty row); only when every request failed, the first error. The
 * keyword becomes the newest of the active profile's recent searches.
 */
public class SearchModel {

    /** Results of one type asked for in one request; the screen shows the first max_search_items. */
    public static final int RESULTS_PER_TYPE = 50;

    public interface SearchListener {
        void onSectionsLoading();

        void onSectionsError(Throwable throwable);

        void onSuggestionsLoaded(List<String> suggestions);

        void onAllSectionsLoaded(List<SearchSection> sections);
    }

    /**
     * The types of result, each with its row title and its place among the rows (display index).
     * The declaration order picks each row's look (the result screen switches on the ordinal:
     * logo row, poster rows, landscape rows).
     */
    public enum SearchType {
        /**
         * Example: PROGRAM is declared fourth but shown second (display index 1). Moving a row
         * means changing display indexes, while moving a constant changes which look its row gets.
         */
        CHANNEL(SearchRequest.RefType.CHANNEL, R.string.search_channels_title, 0),
        MOVIE(SearchRequest.RefType.MOVIE, R.string.search_movies_title, 2),
        SERIES(SearchRequest.RefType.SERIES, R.string.search_series_title, 3),
        PROGRAM(SearchRequest.RefType.PROGRAM, R.string.search_programs_title, 1),
        EPISODE(SearchRequest.RefType.EPISODE, R.string.search_episodes_title, 4);

        public final SearchRequest.RefType refType;
        public final int titleId;
        public final int displayIndex;

        SearchType(SearchRequest.RefType refType, int titleId, int displayIndex) {
            this.refType = refType;
            this.titleId = titleId;
            this.displayIndex = displayIndex;
        }

        public int getTitleId() {
            return titleId;
        }

        public int getDisplayIndex() {
            return displayIndex;
        }
    }

    /** The results of one type. */
    public static class SearchSection {
        public final SearchType type;
        public final List<ContentData> data;

        public SearchSection(SearchType type, List<ContentData> data) {
            this.type = type;
            this.data = data;
        }
    }

    public final SearchListener listener;
    public final ProfileManager profileManager;

    /** The search under way; a new search cancels it. */
    public Subscription subscription;

    public SearchModel(SearchListener listener, ProfileManager profileManager) {
        this.listener = listener;
        this.profileManager = profileManager;
    }

    public void performSearch(String keyword) {
        // Cancelling the previous search stops its results from reaching the listener, so an older
        // keyword cannot overwrite the rows of a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        listener.onSectionsLoading();
        // The keyword is saved as a recent search before any result comes, even when every request
        // then fails.
        new SuggestionDataSource(profileManager, SharedPrefsManager.getInstance(), null).addRecentSearch(keyword);

        // Synchronized because requests end on io threads and may add errors at the same time.
        final List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());
        final List<Observable<SearchSection>> requests = new ArrayList<>();
        for (final SearchType type : SearchType.values()) {
            // Every type gets the same keyword and range; only the type differs.
            SearchRequest request = new SearchRequest().ofType(type.refType).inRange(0, RESULTS_PER_TYPE).keyword(keyword);
            GenreProvider.applyTimezoneIfSupported(request);
            requests.add(AppManager.getDependencyProvider().provideOnDemand().search(request)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<List<ContentData>, SearchSection>() {
                        @Override
                        public SearchSection call(List<ContentData> results) {
                            return new SearchSection(type, results);
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, SearchSection>() {
                        @Override
                        public SearchSection call(Throwable throwable) {
                            // Returning a section instead of the error keeps merge running, so one
                            // failing type does not cut off the others.
                            errors.add(throwable);
                            return new SearchSection(type, new ArrayList<ContentData>());
                        }
                    }));
        }
        subscription = Observable.merge(requests).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchSection>>() {
                    @Override
                    public void call(List<SearchSection> sections) {
                        // Example: with five types, two failures give five sections, two of them
                        // empty, to onAllSectionsLoaded. Five failures give onSectionsError with
                        // the error added first.
                        if (errors.size() == requests.size()) {
                            listener.onSectionsError(errors.get(0));
                        } else {
                            listener.onAllSectionsLoaded(sections);
                        }
                    }
                });
    }
}
