/*
 * Checks the movie grid adapter against the stub backend. The first eight movies come from the
 * on-demand search, MovieCell binds them into a grid RecyclerView inside a bare activity, and the
 * test then checks three things about the fourth tile: its genres text, the details link its tap
 * starts, and the analytics entry the tap logs. The backend must be running and the shell started
 * before the search, because the dependency provider serves the search from that backend.
 */
package app.ui.movies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.mobile.ShellSupport;
import com.sparklight.tv.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.log.AnalyticsLogger;
import app.media.client.main.core.navigation.ClientInfo;
import testsupport.StubBackend;
import testsupport.Wait;

/** A grid of movie tiles: poster and genres; a tap logs the tile and opens the movie's details. */
@RunWith(RobolectricTestRunner.class)
public class MovieCellTest {

    @Test
    public void aTileShowsItsGenresAndATapOpensTheMoviesDetails() {
        StubBackend.ensureRunning();
        ShellSupport.awaitStartup();
        // toBlocking().first() waits until the search emits, so the adapter is built with the full
        // list rather than one that fills in later.
        List<ContentData> movies = AppManager.getDependencyProvider().provideOnDemand()
                .search(new SearchRequest().ofType(SearchRequest.RefType.MOVIE).inRange(0, 8)).toBlocking().first();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        // The column count comes from the same integer resource the app uses, so the grid lays out
        // as it does on a device.
        grid.setLayoutManager(new GridLayoutManager(activity, activity.getResources().getInteger(R.integer.poster_grid_column_count)));
        grid.setAdapter(new MovieCell(activity, movies));
        activity.setContentView(grid);
        // Layout runs on the main looper after setContentView, so position 3 has no view holder
        // until then; the wait keeps the next lookup from returning null.
        Wait.until("the tiles", () -> grid.findViewHolderForAdapterPosition(3) != null);

        RecyclerView.ViewHolder paperPlanes = grid.findViewHolderForAdapterPosition(3);
        assertEquals("Kids, Drama", ((TextView) paperPlanes.itemView.findViewById(R.id.cell_genres)).getText().toString());
        paperPlanes.itemView.performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        // Adapter position 3 holds the stub's movie with id m-4, so the details link carries that
        // id. The logged TileIndex is the zero-based position, "3".
        assertEquals(Uri.parse(ClientInfo.getMovieDetails("m-4", "movie")), details.getData());
        assertEquals("Paper Planes", AnalyticsLogger.getLog().getNavigationInfo().TileTitle);
        assertEquals("3", AnalyticsLogger.getLog().getNavigationInfo().TileIndex);
    }
}
