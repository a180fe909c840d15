/*
 * Keeps the per-profile list of recent search keywords in shared preferences and turns catalogue
 * search results into suggestion titles. Every read and write of the recent list goes through
 * profileKey, so switching profile switches lists, and all use without a profile shares one list.
 * fetchSuggestions looks up OnDemand lazily, keeping it once found, and maps the search result
 * into an Observable of titles.
 */
package app.common.client.platform.core.suggestion;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import java.util.ArrayList;
import java.util.List;

import app.ondemand.OnDemand;
import app.util.SharedPrefsManager;
import rx.Observable;
import rx.functions.Func1;

/**
 * Where search suggestions come from: the recent searches of the active profile, kept on the
 * device (newest first, at most MAX_RECENT, each keyword once whatever its case; "anonymous"
 * without a profile), and the titles the catalogue's search finds for a keyword.
 */
public class SuggestionDataSource {

    public static final int MAX_RECENT = 10;
    public static final String ANONYMOUS = "anonymous";

    public final ProfileManager profileManager;
    public final SharedPrefsManager prefs;
    /** Null until first needed: then the app's. */
    public OnDemand onDemand;

    public SuggestionDataSource(ProfileManager profileManager, SharedPrefsManager prefs, OnDemand onDemand) {
        this.profileManager = profileManager;
        this.prefs = prefs;
        this.onDemand = onDemand;
    }

    public String profileKey() {
        String profileId = profileManager.getActiveProfileId();
        return profileId != null ? profileId : ANONYMOUS;
    }

    public List<String> getRecentSearches() {
        return prefs.getRecentSearches(profileKey());
    }

    public void addRecentSearch(String keyword) {
        List<String> recent = new ArrayList<>();
        recent.add(keyword);
        for (String earlier : getRecentSearches()) {
            // The new keyword goes first; an earlier entry is kept only if it differs from it
            // ignoring case and the list still has room. With ten stored entries and a new keyword
            // the oldest falls off, and searching "News" after "news" moves it to the front with
            // the new spelling.
            if (!earlier.equalsIgnoreCase(keyword) && recent.size() < MAX_RECENT) {
                recent.add(earlier);
            }
        }
        prefs.setRecentSearches(profileKey(), recent);
    }

    public void clearRecentSearches() {
        prefs.setRecentSearches(profileKey(), new ArrayList<String>());
    }

    /** The distinct titles of what the request finds, in the order found, at most its range's size. */
    public Observable<List<String>> fetchSuggestions(final SearchRequest request) {
        if (onDemand == null) {
            onDemand = AppManager.getDependencyProvider().provideOnDemand();
        }
        return onDemand.search(request).map(new Func1<List<ContentData>, List<String>>() {
            @Override
            public List<String> call(List<ContentData> results) {
                List<String> titles = new ArrayList<>();
                for (ContentData result : results) {
                    String title = result.getTitle();
                    // The cap is the request's end minus start, so start 0 and end 5 keep five
                    // titles. Null titles and repeats are skipped, and later results are still
                    // scanned but not added.
                    if (title != null && !titles.contains(title) && titles.size() < request.end - request.start) {
                        titles.add(title);
                    }
                }
                return titles;
            }
        });
    }
}
