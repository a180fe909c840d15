/*
 * Drives the shows tab of the main screen against the stub backend. openShows signs in, accepts
 * the EULA and launches MainActivity. It waits until registry index 1 holds a ShowsFragment whose
 * load has started, then until that load's subscription is unsubscribed, which the tests treat as
 * the load being done. ids reads the adapter's items in order, and lastRequest reads the stub's
 * request log to see which query and Cache-Control header each load sent. The backend is reset
 * before each test, and the activity is torn down after it.
 */
package com.symerex.client.connect.mobile.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.ShellSupport;
import com.sparklight.tv.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.util.GenreProvider;
import app.util.SharedPrefsManager;
import testsupport.StubBackend;
import testsupport.Wait;

/** The shows grid, the main screen's second tab: popular series, else a filtered search. */
@RunWith(RobolectricTestRunner.class)
public class ShowsFragmentTest {

    /**
     * Set only by openShows; it stays null when a test fails before the launch, which the teardown
     * checks.
     */
    public ActivityController<MainActivity> controller;

    @Before
    public void backend() {
        StubBackend.reset();
    }

    @After
    public void closeMainScreen() {
        if (controller != null) {
            // Pause, stop and destroy in lifecycle order, so each test ends with the activity
            // gone.
            controller.pause().stop().destroy();
        }
    }

    /** Signs in and opens the app from its launcher; the shows tab, once its first load is done. */
    private ShowsFragment openShows() throws Exception {
        ShellSupport.signIn("viewer@example.com", "secret1");
        SharedPrefsManager.getInstance().setEULAState(true);
        controller = Robolectric.buildActivity(MainActivity.class, ShellSupport.next(ShellSupport.launch())).setup();
        MainActivity main = controller.get();
        // The checks run in this order: the registry exists, index 1 holds a ShowsFragment, and
        // its loadSubscription is assigned. awaitLoad dereferences that subscription, so this wait
        // must come first.
        Wait.until("the shows tab", () -> main.fragmentRegistry != null
                && main.fragmentRegistry.getFragmentInstanceIfExists(1) instanceof ShowsFragment
                && ((ShowsFragment) main.fragmentRegistry.getFragmentInstanceIfExists(1)).loadSubscription != null);
        ShowsFragment shows = (ShowsFragment) main.fragmentRegistry.getFragmentInstanceIfExists(1);
        awaitLoad(shows);
        return shows;
    }

    private static void awaitLoad(ShowsFragment shows) {
        // An unsubscribed subscription is taken to mean the load has finished, whether it
        // succeeded or failed.
        Wait.until("the shows", () -> shows.loadSubscription.isUnsubscribed());
    }

    private static List<String> ids(ShowsFragment shows) {
        List<String> ids = new ArrayList<>();
        for (ContentData item : shows.listAdapter.data) {
            ids.add(item.getId());
        }
        return ids;
    }

    /** The last request to that path whose query holds queryPart (other tabs load too): its query and Cache-Control header. */
    private static JsonObject lastRequest(String path, String queryPart) {
        // Every request the stub has logged since the last reset, as objects with path, query and
        // cache_control fields.
        JsonArray requests = JsonParser.parseString(StubBackend.call("GET", "/test/requests")).getAsJsonArray();
        JsonObject last = null;
        // The loop never breaks, so a later match replaces an earlier one; with no match the
        // method returns null, and the callers' get(...) then throws.
        for (JsonElement request : requests) {
            if (path.equals(request.getAsJsonObject().get("path").getAsString())
                    && request.getAsJsonObject().get("query").getAsString().contains(queryPart)) {
                last = request.getAsJsonObject();
            }
        }
        return last;
    }

    @Test
    public void theGridShowsTheSeriesMostPopularFirst() throws Exception {
        ShowsFragment shows = openShows();

        // The stub's popularity order, not id order: s-3 comes first.
        assertEquals(List.of("s-3", "s-1", "s-2", "s-4"), ids(shows));
        // An empty queryPart matches every query, so this reads the most recent call to the series
        // path.
        assertEquals("sort=popularity&limit=99", lastRequest("/ondemand/series", "").get("query").getAsString());
        Wait.until("the first tile", () -> shows.contentGrid.findViewHolderForAdapterPosition(0) != null);
        TextView genres = shows.contentGrid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cell_genres);
        assertEquals("Kids", genres.getText().toString());
    }

    @Test
    public void withoutThePopularListTheGridSearchesWithTheFiltersAndAPullAsksWithoutCache() throws Exception {
        // With the ondemand calls failing, the tab falls back to search, whose results come back
        // in id order.
        StubBackend.call("PUT", "/test/failures/ondemand");
        ShowsFragment shows = openShows();
        assertEquals(List.of("s-1", "s-2", "s-3", "s-4"), ids(shows));
        // The first load allows a cached answer up to 300 seconds old.
        assertEquals("max-age=300", lastRequest("/search", "ref_type=series").get("cache_control").getAsString());

        GenreProvider.getInstance().setFilterSettings("ShowsFragment", List.of("Kids"));
        // Changing the filter stored under "ShowsFragment" reloads the tab without the test
        // calling it; of the four series, only s-3 is in Kids.
        Wait.until("the filtered shows", () -> ids(shows).equals(List.of("s-3")));
        assertTrue(lastRequest("/search", "ref_type=series").get("query").getAsString().contains("genre=Kids"));

        // A pull re-sends the search with no-cache but keeps the Kids filter, so the grid still
        // holds only s-3 and the spinner ends off.
        shows.onRefresh();
        awaitLoad(shows);
        assertEquals("no-cache", lastRequest("/search", "ref_type=series").get("cache_control").getAsString());
        assertEquals(List.of("s-3"), ids(shows));
        assertTrue(!shows.refreshLayout.isRefreshing());
    }
}
