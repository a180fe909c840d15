/*
 * Checks inline playback on the movie details page under Robolectric. A page opened by the play
 * request plays at once, and a play request sent to a page already open plays there. Afterwards
 * the progress bar shows the stopped position only for content the viewer's offers include.
 * Positions are stored and shown in seconds while the player works in milliseconds, and the
 * assertions trace that conversion.
 */
package app.details.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.details.MovieDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.prefs.PrefsModel;
import player.MediaPlayer;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/** Inline playback on a details screen (PlaybackDetailsActivity with the player of PlayerController). */
@RunWith(RobolectricTestRunner.class)
public class PlaybackDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    /**
     * Returns the controller rather than the activity, so tests can still drive newIntent, pause
     * and resume.
     */
    static ActivityController<MovieDetailsActivity> page() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/movie/movie/m-1"));
        ActivityController<MovieDetailsActivity> page = Robolectric.buildActivity(MovieDetailsActivity.class, link).setup();
        Wait.until("the movie", () -> page.get().items.size() == 2);
        return page;
    }

    /** The request the page's Play button makes (PlaybackNavigator's intent, with the play-now extras). */
    static Intent play(MovieDetailsActivity activity) {
        activity.findViewById(R.id.btn_play).performClick();
        Wait.until("the playback request", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // Takes the intent off the shadow's queue, unlike the peek in the wait above.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void waitForThePlayer(PlaybackDetailsActivity activity) {
        // Ready once a controller exists and playback has started; the header image then gives way
        // to the player container.
        Wait.until("the player", () -> activity.playerController != null && activity.playbackState.started);
        assertEquals(View.VISIBLE, activity.playbackContainer.getVisibility());
        assertEquals(View.GONE, activity.primaryImage.getVisibility());
    }

    @Test
    public void aScreenOpenedToPlayPlaysInlineAndBackStopsItWhereTheBarThenShows() throws Exception {
        SignIn.viewer();
        Intent request = play(page().get());

        // The intent Play would start is used to build a second page, as if that request had
        // opened it.
        MovieDetailsActivity player = Robolectric.buildActivity(MovieDetailsActivity.class, request).setup().get();
        waitForThePlayer(player);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // full screen (the player's default) covers the screen, not only the header
        assertEquals(player.findViewById(R.id.main_layout).getHeight(), player.playbackContainer.getHeight());
        // 300,000 ms is 300 s, the value the bar must show after back.
        MediaPlayer.lastCreated.seekTo(300_000L);
        // Back ends playback; a null playerController means the player is gone.
        player.onBackPressed();
        Wait.until("the end of playback", () -> player.playerController == null);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, player.primaryImage.getVisibility());
        assertEquals(View.GONE, player.playbackContainer.getVisibility());
        // m-1 (1 h 31 min) is in the viewer's offers: the bar shows where playback stopped
        assertEquals(View.VISIBLE, player.infoProgress.getVisibility());
        // 1 h 31 min is 91 × 60 = 5460 s, the bar's maximum, with 300 s as its progress.
        assertEquals(300, player.infoProgress.getProgress());
        assertEquals(5460, player.infoProgress.getMax());
        // This page was opened only to play, so back closes it as well.
        assertTrue(player.isFinishing());
    }

    @Test
    public void playOnAnOpenScreenPlaysThereAndTheScreenStays() throws Exception {
        SignIn.viewer();
        // 1496 s is stored before the page opens, so the player must start at or after 1,496,000
        // ms.
        AppManager.getModels().getPrefDataModel().setLastPlayedPositionSeconds("m-1", 1496);
        ActivityController<MovieDetailsActivity> page = page();

        // newIntent hands the play request to the page already open instead of creating a new one.
        page.newIntent(play(page.get()));
        waitForThePlayer(page.get());
        // watched part-way: it goes on from where it stopped
        assertTrue(MediaPlayer.lastCreated.positionMs >= 1_496_000L);
        // Issue 26: while it plays, a refresh shows the player's position
        MediaPlayer.lastCreated.seekTo(2_000_000L);
        // 2,000,000 ms is 2000 s; refreshUI must take the player's position over the stored 1496.
        page.get().refreshUI(null);
        assertEquals(2000, page.get().infoProgress.getProgress());
        // Playing to the end removes the player, and the header returns to its inline size.
        MediaPlayer.lastCreated.simulateEnd();
        Wait.until("the end of playback", () -> page.get().playerController == null);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.get().primaryImage.getVisibility());
        // the header is inline again: the details list shows under it
        assertTrue(page.get().recyclerView.getTop() < page.get().findViewById(R.id.main_layout).getHeight());
        // watched to the end: no progress to show
        assertEquals(View.GONE, page.get().infoProgress.getVisibility());
        // Unlike back on a page opened to play, the end of playback leaves this page open.
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void aStoredPositionShowsOnlyForContentTheUserMayWatch() {
        SignIn.viewer();
        PrefsModel positions = AppManager.getModels().getPrefDataModel();
        // Both movies get 600 s stored, so any difference below comes from the offers, not the
        // positions.
        positions.setLastPlayedPositionSeconds("m-1", 600);
        positions.setLastPlayedPositionSeconds("m-7", 600);

        ActivityController<MovieDetailsActivity> page = page();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The idle lets the first load finish before the pause and resume.
        page.pause().resume();
        // the bar keeps its scale (seconds) when the screen comes back
        assertEquals(View.VISIBLE, page.get().infoProgress.getVisibility());
        assertEquals(600, page.get().infoProgress.getProgress());
        // m-7 is in the premium offer, which the viewer has not bought
        assertEquals(View.GONE, open("m-7").infoProgress.getVisibility());
    }

    /**
     * Like page, but it returns the activity and idles the looper so the bar's state is settled
     * before it is read.
     */
    static MovieDetailsActivity open(String id) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/movie/movie/" + id));
        MovieDetailsActivity page = Robolectric.buildActivity(MovieDetailsActivity.class, link).setup().get();
        Wait.until("the movie", () -> page.items.size() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return page;
    }
}
