/*
 * Opens SeriesEpisodeDetailsActivity for series s-4 and checks season tabs, the switch between an
 * episode and its series in the header row, and play-latest. The list is a RecyclerView, so row
 * scrolls to a position and idles the looper before it reads the bound view. tap sends real touch
 * events to the season tab list. Positions rely on the order header, season tabs, episodes, an
 * optional "Upcoming Episodes" label, upcoming episodes, related row.
 */
package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.items.EpisodeListItem;
import app.items.SeriesInfoItem;
import app.playback.ui.PlaybackNavigator;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SeriesEpisodeDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    /** Kitchen Masters: season 1 has 3 aired episodes, season 2 three aired and one to come; one related series. */
    static SeriesEpisodeDetailsActivity openSeries() {
        // The series id is the last path segment of the deep link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/series/series/s-4"));
        SeriesEpisodeDetailsActivity activity = Robolectric.buildActivity(SeriesEpisodeDetailsActivity.class, intent)
                .setup().get();
        // header, season tabs, 3 episodes, related row
        Wait.until("the series rows", () -> activity.items.size() == 6);
        return activity;
    }

    static View row(SeriesEpisodeDetailsActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.details_recycler_view);
        // Scrolling and idling makes the RecyclerView lay out and bind the row; a position that is
        // still unbound gives a null holder and a NullPointerException.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String episodeRowTitle(SeriesEpisodeDetailsActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.episode_primary_metadata)).getText().toString();
    }

    /**
     * Taps through the parent RecyclerView with an ACTION_DOWN and an ACTION_UP 50 ms apart, at
     * the view's centre in the parent's coordinates: a child at left 100 and width 80 is touched
     * at x = 140.
     */
    static void tap(View view) {
        RecyclerView parent = (RecyclerView) view.getParent();
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aSeasonTabShowsThatSeasonsEpisodes() {
        SeriesEpisodeDetailsActivity activity = openSeries();
        // Position 2 is the first episode row, after the header and the season tabs.
        assertEquals("1. Kitchen Masters S1E1", episodeRowTitle(activity, 2));

        RecyclerView tabs = activity.findViewById(R.id.detail_season_listview);
        // The second tab is season 2.
        tap(tabs.getChildAt(1));

        // header, tabs, 3 aired, "Upcoming Episodes", 1 to come, related row
        Wait.until("season 2's rows", () -> activity.items.size() == 8);
        assertEquals("1. Kitchen Masters S2E1", episodeRowTitle(activity, 2));
        // Rows 2 to 4 hold the three aired episodes, so row 5 is the label before the upcoming
        // episode.
        assertEquals("Upcoming Episodes", activity.items.get(5).getData());
    }

    @Test
    public void anEpisodeTapShowsItAndItsTitleGoesBackToTheSeries() {
        SeriesEpisodeDetailsActivity activity = openSeries();

        // Tapping an episode row puts that episode in the header row and makes it the page's
        // content; e-4-1-1 is season 1's first episode.
        row(activity, 2).performClick();
        assertTrue(activity.items.get(0).getData() instanceof EpisodeListItem);
        assertEquals("e-4-1-1", activity.contentData.getId());

        // The title in the episode header brings the series header back.
        row(activity, 0).findViewById(R.id.info_module_title).performClick();
        assertTrue(activity.items.get(0).getData() instanceof SeriesInfoItem);
    }

    @Test
    public void playLatestPlaysTheLastAiredEpisode() {
        // The viewer's offers hold the item, so the backend authorises its playback.
        SignIn.viewer();
        SeriesEpisodeDetailsActivity activity = openSeries();

        // The series header's play button must start the last aired episode, e-4-2-3, the third of
        // season 2, and not the upcoming one.
        row(activity, 0).findViewById(R.id.btn_play).performClick();

        Wait.until("the playback request", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertTrue(play.getBooleanExtra(PlaybackNavigator.EXTRA_PLAY_NOW, false));
        assertEquals("e-4-2-3", ((ContentData) play.getSerializableExtra(PlaybackNavigator.EXTRA_CONTENT)).getId());
    }
}
