/*
 * Robolectric tests of the search screen against the stub backend. Before each test, recent
 * searches are stored for the "anonymous" profile and the screen is reached through the Help
 * page's search action. The tests check the recent list and its clearing, typed suggestions,
 * result rows with their analytics and recent-search records, results shown again from the back
 * stack, an empty result, and a reload when the market area changes. listed reads the suggestion
 * list, and searchFor submits a keyword and waits for the results fragment to finish loading.
 */
package com.symerex.client.connect.mobile.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.browse.SearchEvent;
import com.symerex.client.connect.mobile.search.result.SearchResultFragment;
import com.symerex.client.connect.mobile.settings.MenuOptionActivity;
import com.symerex.client.connect.mobile.settings.MenuOptionActivityTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.client.platform.core.model.module.TitledModuleModel;
import app.log.AnalyticsLogger;
import app.media.client.main.core.navigation.ClientInfo;
import app.ui.content.ContentItem;
import app.util.SharedPrefsManager;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Set by openSearch before every test and used by all helpers.
     */
    private SearchActivity activity;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void openSearch() {
        // Not signed in: the recent searches are those kept for no profile.
        SharedPrefsManager.getInstance().setRecentSearches("anonymous", Arrays.asList("night", "news"));
        // The search action of a screen that offers it (here the Help page) opens the search screen.
        MenuOptionActivity help = MenuOptionActivityTest.open(ClientInfo.getHelp(), MenuOptionActivity.class);
        // The result is asserted true, so setup stops here if Help does not handle the search
        // item.
        assertTrue(shadowOf(help).clickMenuItem(R.id.action_search));
        // Opens whatever link Help started, instead of building SearchActivity directly, so the
        // link itself is exercised.
        activity = MenuOptionActivityTest.open(shadowOf(help).getNextStartedActivity().getDataString(), SearchActivity.class);
    }

    /**
     * Reads the adapter's items in order as strings, giving an empty list when it holds none.
     */
    private List<String> listed() {
        List<String> shown = new ArrayList<>();
        ListView list = activity.findViewById(R.id.suggestion_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((String) list.getAdapter().getItem(i));
        }
        return shown;
    }

    private SearchResultFragment searchFor(String keyword) {
        activity.searchInput.setText(keyword);
        // Sends the keyboard's search action, as pressing its search key would. The idle then runs
        // the posted transaction that shows the results fragment.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        SearchResultFragment results = (SearchResultFragment) MenuOptionActivityTest.shown(activity);
        // Returns only after the spinner is gone, so the fragment's rows and empty view are final.
        Wait.until("the results", () -> results.spinner.getVisibility() == View.GONE);
        return results;
    }

    @Test
    public void recentSearchesShowUntilHistoryIsCleared() {
        // The stored entries come back in their stored order.
        Wait.until("the recent searches", () -> listed().equals(Arrays.asList("night", "news")));
        View clear = activity.findViewById(R.id.search_clear_history);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // The list empties at once, and the stored history is cleared too, as the last check
        // shows.
        assertEquals(0, listed().size());
        assertEquals(View.GONE, clear.getVisibility());
        assertTrue(SharedPrefsManager.getInstance().getRecentSearches("anonymous").isEmpty());
    }

    @Test
    public void typingShowsSuggestionsAndATapShowsItsResults() {
        activity.searchInput.setText("midnight");
        // Setting the text alone brings suggestions; the clear-history button hides while
        // suggestions show.
        Wait.until("suggestions", () -> listed().equals(Arrays.asList("Midnight Circuit")));
        assertEquals(View.GONE, activity.findViewById(R.id.search_clear_history).getVisibility());
        ListView list = activity.findViewById(R.id.suggestion_list);
        // Clicking position 0 picks the only suggestion. This fills the input with it and opens
        // its results.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Midnight Circuit", activity.searchInput.getText().toString());
        assertTrue(MenuOptionActivityTest.shown(activity) instanceof SearchResultFragment);
    }

    @Test
    public void resultsShowARowPerTypeInDisplayOrder() {
        SearchResultFragment results = searchFor("night");
        List<String> rows = new ArrayList<>();
        // Each item's data is a TitledModuleModel whose title names its row.
        for (ContentItem item : results.items) {
            rows.add(((TitledModuleModel) item.getData()).getTitle());
        }
        // Channels have no "night"; programmes, movies, series and episodes do.
        assertEquals(Arrays.asList("TV PROGRAMS", "MOVIES", "SHOWS", "EPISODES"), rows);
        assertEquals(View.GONE, results.emptyView.getVisibility());
        // The rows on screen are bound to their modules.
        assertTrue(((RecyclerView) activity.findViewById(R.id.search_result_list)).getChildCount() > 0);
        // The search was the last analytics event logged.
        Object last = AnalyticsLogger.getLog().events.get(AnalyticsLogger.getLog().events.size() - 1);
        assertEquals("night", ((SearchEvent) last).keyword);
        // The new search is stored first, at index 0 of the recent list.
        assertEquals("night", SharedPrefsManager.getInstance().getRecentSearches("anonymous").get(0));
    }

    /** Issue 25: results shown again from the back stack search again, without the old rows. */
    @Test
    public void resultsBackFromTheBackStackShowTheirRowsOnce() {
        SearchResultFragment results = searchFor("night");
        // Opens a second search on top of the back stack. Popping it shows the first results
        // fragment again, which runs its search once more.
        activity.onSuggestionSelected("midnight");
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        Wait.until("the results again", () -> results.spinner.getVisibility() == View.GONE);
        // Four rows, the same as the first search, not eight, so the old rows were not kept
        // alongside the new ones.
        assertEquals(4, results.items.size());
    }

    @Test
    public void anUnknownWordShowsNoResults() {
        // A word that matches nothing.
        SearchResultFragment results = searchFor("zzqx");
        assertTrue(results.items.isEmpty());
        assertEquals(View.VISIBLE, results.emptyView.getVisibility());
        assertEquals("No results found for \"zzqx\"", results.emptyTextView.getText().toString());
    }

    @Test
    public void aMarketAreaChangeReloadsTheSuggestions() {
        // Waits for the first load before changing the stored list, so the next check can only
        // pass after a reload.
        Wait.until("the recent searches", () -> listed().size() == 2);
        SharedPrefsManager.getInstance().setRecentSearches("anonymous", Arrays.asList("kitchen"));
        // The device moved to another market area: the guide's manager tells the screens.
        AppManager.getDependencyProvider().provideEpgDmaManager().onDmaChanged();
        // The new list shows only if the reload reads the stored searches again.
        Wait.until("the reloaded list", () -> listed().equals(Arrays.asList("kitchen")));
    }
}
