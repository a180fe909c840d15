/*
 * Opens MovieDetailsActivity from a movie deep link against the stub backend and checks the title,
 * playback, the see-more overlay, the hidden play button and the failure dialog. openLoaded waits
 * until both rows exist and the title view is bound, so later finds and clicks hit bound views.
 * Playback is checked through the intent the page starts, not by running a player.
 */
package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.playback.ui.PlaybackNavigator;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    static MovieDetailsActivity open(String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/movie/movie/" + id));
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
    }

    static MovieDetailsActivity openLoaded(String id) {
        MovieDetailsActivity activity = open(id);
        // Two items means the movie row and its related row have both loaded; the title view being
        // found means the movie row is bound.
        Wait.until("the movie and its related row", () -> activity.items.size() == 2
                && activity.findViewById(R.id.movie_title) != null);
        return activity;
    }

    @Test
    public void showsTheMovieWithItsRelatedRowAndPlaysIt() {
        // The viewer's offers hold the item, so the backend authorises its playback.
        SignIn.viewer();
        MovieDetailsActivity activity = openLoaded("m-1");

        assertEquals("Harbor Lights", ((TextView) activity.findViewById(R.id.movie_title)).getText().toString());
        // With a signed-in viewer, a click on play must start a playback intent marked play-now
        // that carries the movie's ContentData.
        activity.findViewById(R.id.btn_play).performClick();

        Wait.until("the playback request", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertTrue(play.getBooleanExtra(PlaybackNavigator.EXTRA_PLAY_NOW, false));
        assertEquals("m-1", ((ContentData) play.getSerializableExtra(PlaybackNavigator.EXTRA_CONTENT)).getId());
    }

    @Test
    public void seeMoreShowsTheFullDescription() {
        MovieDetailsActivity activity = openLoaded("m-1");

        activity.findViewById(R.id.info_module_see_more).performClick();

        // The see-more overlay is the latest dialog shown, and it holds the title and the
        // director.
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertEquals("Harbor Lights", ((TextView) overlay.findViewById(R.id.content_title_text)).getText().toString());
        assertEquals("Lena Ortiz", ((TextView) overlay.findViewById(R.id.content_director_text)).getText().toString());
    }

    @Test
    public void noPlayButtonForAMovieNotPlayableOnPhones() {
        MovieDetailsActivity activity = openLoaded("m-5");

        // Per the test's name, m-5 is a movie not playable on phones, so its play button is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void aMovieThatFailsToLoadClosesWithItsDialog() {
        MovieDetailsActivity activity = open("no-such-movie");
        Wait.until("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Something Went Wrong", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        // The message must start with the generic text and include the NET-404 code; it is passed
        // to assertTrue so that a failure prints it.
        assertTrue(message, message.startsWith("Something went wrong.") && message.contains("NET-404"));
        // Dismissing the dialog only queues its callbacks, so the main looper is idled before the
        // activity is checked for finishing.
        dialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
