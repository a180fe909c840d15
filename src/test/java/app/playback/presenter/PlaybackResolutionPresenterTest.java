/*
 * Checks what PlaybackResolutionPresenter shows for each resolution error code, and that gated
 * content never opens a player. Each test starts from a reset backend and a signed-in viewer, with
 * a fresh activity and presenter. alertFor passes a code to the presenter and idles the main
 * looper so any dialog it posts is showing. text joins the dialog's title and message so one
 * contains check covers both. Codes 1 and 4 end in toasts, while 3, 5, 6, 7 and 8 end in alerts.
 * Code 7, for a recording, can delete that recording from the alert.
 */
package app.playback.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.media.client.main.core.content.ContentDataMapper;
import app.playback.ui.PlaybackNavigator;
import testsupport.Recordings;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/** Job 7: what each resolution code tells the user; not-purchased content does not play. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackResolutionPresenterTest {

    private FragmentActivity activity;
    private PlaybackResolutionPresenter presenter;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        SignIn.viewer();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        presenter = new PlaybackResolutionPresenter(activity);
    }

    private AlertDialog alertFor(int code, ContentData content) {
        // The dialog is posted to the main thread rather than shown within this call. The looper
        // is idled so getLatestAlertDialog sees it.
        presenter.onResolutionError(activity, code, content);
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(AlertDialog alert) {
        return shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage();
    }

    @Test
    public void eachCodeTellsItsReason() {
        ContentData movie = new ContentData();
        movie.id = "m-1";
        // Codes 1 and 4 only raise a toast, so they are checked without alertFor.
        presenter.onResolutionError(activity, 1, movie);
        assertEquals("This title cannot be played", ShadowToast.getTextOfLatestToast());
        presenter.onResolutionError(activity, 4, movie);
        assertEquals("This title is not available right now", ShadowToast.getTextOfLatestToast());
        assertTrue(text(alertFor(3, movie)).contains("This program is no longer airing"));
        // The same alert for code 3 carries both a reason text and the MED-29 error code.
        assertTrue(text(alertFor(3, movie)).contains("MED-29"));
        assertTrue(text(alertFor(5, movie)).contains("MED-32"));
        assertTrue(text(alertFor(6, movie)).contains("This program is blacked out in your area."));
        assertTrue(text(alertFor(8, movie)).contains("Playback is limited during service recovery"));
    }

    @Test
    public void aBlackedOutRecordingIsDeletedFromItsAlert() {
        // The recording starts two hours before now, in seconds since the epoch.
        long start = System.currentTimeMillis() / 1000 - 7200;
        Recordings.seed(Recordings.recording("ch1", start, 60, null, "Old News"));
        // The same JSON that was seeded is parsed into a Recording, so the mapped content refers
        // to the stored recording the alert can delete.
        com.symerex.client.rest.data.Recording stored = new com.google.gson.Gson().fromJson(
                Recordings.recording("ch1", start, 60, null, "Old News"), com.symerex.client.rest.data.Recording.class);
        AlertDialog alert = alertFor(7, ContentDataMapper.fromIndividualRecording(stored));
        assertTrue(text(alert).contains("This recording was blacked out and can't be played."));

        // The positive button deletes the recording. Both the store update and the confirming
        // toast arrive asynchronously.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the recording deleted", () -> !Recordings.stored().contains("Old News"));
        Wait.until("the toast", () -> "Recording deleted".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contentOutsideTheSubscriptionIsNotOpened() {
        ContentData premium = new ContentData();
        premium.id = "m-7";
        premium.ref_type = "movie";
        premium.stream_url = "/streams/m-7.m3u8";
        // The static flag is reset first, so the navigation starts with no request marked as in
        // progress.
        PlaybackNavigator.requestInProgress = false;
        PlaybackNavigator.goToPlaybackDetails(activity, premium);

        Wait.until("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(text(ShadowAlertDialog.getLatestAlertDialog()).contains("Subscription required"));
        // The subscription alert is shown and no player or details screen is started for the
        // premium movie.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
