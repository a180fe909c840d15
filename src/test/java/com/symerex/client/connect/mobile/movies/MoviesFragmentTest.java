/*
 * Robolectric test that goes Up from a movie's details screen to the main screen and checks the
 * movies tab it lands on. The main screen is built from the intent the shell starts after sign-in.
 * It is kept in the controller field so the After method can take it through pause, stop and
 * destroy even when the test fails. The Up intent is then delivered to that same activity with
 * newIntent. The movies fragment found through its registry must list the movies most popular
 * first, from a single request.
 */
package com.symerex.client.connect.mobile.movies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.ShellSupport;
import com.symerex.client.connect.mobile.details.MovieDetailsActivity;
import com.sparklight.tv.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.media.client.main.core.navigation.ClientInfo;
import app.util.SharedPrefsManager;
import testsupport.StubBackend;
import testsupport.Wait;

/** The movies grid, the main screen's tab that a movie's details go Up to. */
@RunWith(RobolectricTestRunner.class)
public class MoviesFragmentTest {

    /**
     * Null when a test fails before building the main screen, which the After method checks for.
     */
    public ActivityController<MainActivity> controller;

    @After
    public void closeMainScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void upFromAMoviesDetailsShowsTheMoviesMostPopularFirstAndATapOpensOne() throws Exception {
        StubBackend.reset();
        ShellSupport.signIn("viewer@example.com", "secret1");
        SharedPrefsManager.getInstance().setEULAState(true);
        // Signed in and with the EULA accepted, the shell's next started intent is used to build
        // the main screen.
        controller = Robolectric.buildActivity(MainActivity.class, ShellSupport.next(ShellSupport.launch())).setup();
        MainActivity main = controller.get();
        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.getMovieDetails("m-2", "movie")))).setup().get();

        // Clicking the home menu item is the Up action, and the intent it starts must resolve to
        // MainActivity.
        shadowOf(details).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(up, 0).activityInfo.name);
        // The Up intent goes to the existing main activity rather than a new one, so the test
        // checks that this activity switches to the movies tab.
        controller.newIntent(up);

        assertEquals(MoviesFragment.class.getName(), main.getCurrentTag());
        MoviesFragment movies = (MoviesFragment) main.fragmentRegistry.getFragmentInstanceIfExistsByPath(main.getString(R.string.path_movies));
        Wait.until("the movies", () -> movies.listAdapter.getItemCount() > 0);
        List<String> ids = new ArrayList<>();
        for (ContentData item : movies.listAdapter.data) {
            ids.add(item.getId());
        }
        assertEquals(List.of("m-1", "m-2", "m-3", "m-4", "m-5", "m-6", "m-7", "m-8"), ids);
        // Exactly one request to the movie listing, even though the details screen was opened
        // first.
        assertEquals(1, StubBackend.requests("/ondemand/movie"));

        // The holder for position 1 may not exist until the grid has laid out, so the test waits
        // for it. Its tile must open details for m-2, the second id in the list.
        Wait.until("the second tile", () -> movies.contentGrid.findViewHolderForAdapterPosition(1) != null);
        movies.contentGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Uri.parse(ClientInfo.getMovieDetails("m-2", "movie")), shadowOf(main).getNextStartedActivity().getData());
    }
}
