/*
 * Opens the movie recording details screen through a details link for a recording id. Before that,
 * setUp seeds one ch2 recording at START and waits for RecordingManager to refresh its list from
 * the stub backend. The tests cover the buttons a recorded movie offers, the delete confirmation
 * that removes the recording and finishes the screen, the info button that starts the movie
 * details screen for the recorded programme, and the not-found alert for an unknown id. Recording
 * ids are "r-" plus the channel and the start, matching the seed.
 */
package app.recordings.episodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.mobile.details.MovieDetailsActivity;
import com.symerex.client.connect.mobile.recordings.MovieRecordingDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.media.client.main.core.navigation.ClientInfo;
import testsupport.Recordings;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MovieRecordingDetailsFragmentTest {

    /**
     * A fixed start keeps the recording id the same across runs: "r-ch2-" followed by START.
     */
    private static final long START = 1_700_000_000L;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        Recordings.signIn();
        Recordings.seed(Recordings.recording("ch2", START, 30, null, "City Drama Morning"));
        // await blocks until the refresh completes, so the screen finds the seeded recording when
        // it opens.
        RecordingManager.INSTANCE.refreshRecordings().await();
    }

    private MovieRecordingDetailActivity open(String recordingId) {
        // ClientInfo builds the link from the movie-recording path resource, the "recording" type
        // and the id.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.detailsLink(R.string.path_movie_recording,
                "recording", recordingId)));
        return Robolectric.buildActivity(MovieRecordingDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aRecordedMovieOffersPlayDeleteAndInfoAndDeletingClosesTheScreen() {
        MovieRecordingDetailActivity activity = open("r-ch2-" + START);
        View delete = activity.findViewById(R.id.movie_recording_details_delete_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.movie_recording_details_play_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.movie_recording_details_info_button).getVisibility());
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        // Delete asks for confirmation first, and only the positive button deletes.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes the activity and removes the recording from the backend's store.
        Wait.until("the screen to close", activity::isFinishing);
        assertFalse(Recordings.stored().contains("r-ch2-" + START));
    }

    @Test
    public void infoOpensTheRecordedMovie() {
        MovieRecordingDetailActivity activity = open("r-ch2-" + START);
        activity.findViewById(R.id.movie_recording_details_info_button).performClick();

        // The info click only records the intent it started. That intent is used here to build the
        // movie details screen directly.
        Intent info = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class, info).setup().get();
        Wait.until("the recorded movie", () -> details.findViewById(R.id.movie_title) != null);
        // The details screen shows the seeded recording's title.
        assertEquals("City Drama Morning", ((TextView) details.findViewById(R.id.movie_title)).getText().toString());
    }

    @Test
    public void anUnknownRecordingShowsNotFoundAndItsDismissalClosesTheScreen() {
        // "r-none" matches no seeded recording.
        MovieRecordingDetailActivity activity = open("r-none");
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recording not found", org.robolectric.Shadows.shadowOf(notFound).getTitle().toString());
        // Dismissing the not-found alert finishes the screen.
        notFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the screen to close", activity::isFinishing);
    }
}
