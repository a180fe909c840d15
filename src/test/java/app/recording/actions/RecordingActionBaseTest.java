/*
 * Opens a programme's details screen through a deep link, as a link would, and taps its record
 * button, with the stub backend seeded through the Recordings helpers. Programme ids are computed
 * from the wall clock, so they always point into the next two-hour schedule block. Each test
 * follows one path of the record flow: a direct recording, the subscription alert, a low-storage
 * warning, the airings overlay for a show on several channels, a failed recording with retry, or a
 * failed storage check with retry. Success means the button label turns to "Cancel Recording" and
 * the id appears among the stored recordings.
 */
package app.recording.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.mobile.details.SeriesEpisodeDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.items.EpisodeListItem;
import testsupport.Recordings;
import testsupport.StubBackend;
import testsupport.Wait;

/**
 * The record button of a programme's details screen (state 1): sign-in, storage, purchase
 * checks, then the recording.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingActionBaseTest {

    private SeriesEpisodeDetailsActivity screen;
    private Button recordButton;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        Recordings.signIn();
        // The dialog manager and Robolectric's alert shadow both hold static state. They are
        // cleared so that a dialog left from an earlier test cannot satisfy this test's waits.
        app.dialogs.DialogManager.resetDialog();
        ShadowAlertDialog.reset();
    }

    /** The channel's programme at the offset (seconds) into its next two-hour schedule: 0 a morning show, 1800 The Long Road. */
    public static String programme(String channelId, long offset) {
        long now = System.currentTimeMillis() / 1000;
        // Rounds now down to a two-hour boundary, moves to the next boundary and adds the offset.
        // For example, now 10000 gives 10000 - 2800 + 7200 = 14400, and offset 1800 then yields
        // "ch1-16200".
        return channelId + "-" + (now - now % 7200 + 7200 + offset);
    }

    /** Opens the programme's details as a link does and taps its record button. */
    private void tapRecord(String programmeId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/series/program/" + programmeId));
        screen = Robolectric.buildActivity(SeriesEpisodeDetailsActivity.class, link).setup().get();
        // Waits until the first row holds the programme as an EpisodeListItem, then idles so the
        // RecyclerView lays out that row's view holder.
        Wait.until("the programme", () -> !screen.items.isEmpty() && screen.items.get(0).getData() instanceof EpisodeListItem);
        RecyclerView rows = screen.findViewById(R.id.details_recycler_view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        recordButton = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_record);
        // Precondition: the programme is not recorded yet.
        assertEquals("Record", recordButton.getText().toString());
        recordButton.performClick();
    }

    private void waitForLabel(String label) {
        // The label changes only after the backend answers, so it is polled.
        Wait.until(label, () -> label.equals(recordButton.getText().toString()));
    }

    @Test
    public void anEntitledProgrammeIsRecorded() {
        String programme = programme("ch1", 0);
        tapRecord(programme);
        waitForLabel("Cancel Recording");
        assertTrue(Recordings.stored().contains(programme));
    }

    @Test
    public void aProgrammeOfAnUnheldChannelShowsTheNotPurchasedAlertAndIsNotRecorded() {
        // The viewer does not hold ch10, so the flow stops at the subscription alert.
        String programme = programme("ch10", 0);
        tapRecord(programme);
        Wait.until("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Subscription required", shadowOf(alert).getTitle().toString());
        // Dismissing the alert leaves both the button label and the stored recordings unchanged.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Record", recordButton.getText().toString());
        assertFalse(Recordings.stored().contains(programme));
    }

    @Test
    public void littleStorageLeftWarnsFirstAndContinueRecords() {
        // A quota of 2 hours on the BASIC plan triggers the warning, and the warning's message
        // quotes those 2 hours.
        Recordings.setQuota(2, "BASIC");
        tapRecord(programme("ch2", 0));
        Wait.until("the warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(warning).getMessage().toString().startsWith("You have 2 hours of recording time left."));
        // Continuing past the warning still records the programme.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLabel("Cancel Recording");
    }

    @Test
    public void aShowOnSeveralChannelsOffersItsAiringsAndATapOnAHeldOneRecordsIt() {
        // The programme at offset 1800 is carried on several channels, so the flow shows the
        // airings overlay instead of recording at once.
        tapRecord(programme("ch1", 1800));
        Wait.until("the airings", () -> app.dialogs.DialogManager.getInstance().currentDialog != null);
        android.app.Dialog overlay = app.dialogs.DialogManager.getInstance().currentDialog;
        RecyclerView held = overlay.findViewById(R.id.playback_overlay_list_subscribed);
        RecyclerView unheld = overlay.findViewById(R.id.playback_overlay_list_unsubscribed);
        Wait.until("the rows", () -> held.getChildCount() > 0 && unheld.getChildCount() > 0);
        assertEquals(8, held.getAdapter().getItemCount());
        // There are 8 airings on held channels and 3 on unheld ones.
        assertEquals(3, unheld.getAdapter().getItemCount());

        // Tapping an airing on an unheld channel records nothing and leaves the overlay open.
        unheld.getChildAt(0).findViewById(R.id.content_layout).performClick();
        assertTrue(overlay.isShowing());

        // The second held row is the ch2 airing at the same offset; recording it closes the
        // overlay.
        held.getChildAt(1).findViewById(R.id.content_layout).performClick();
        Wait.until("the recording", () -> Recordings.stored().contains(programme("ch2", 1800)));
        Wait.until("the airings to close", () -> !overlay.isShowing());
    }

    @Test
    public void retryAfterAFailedRecordingRecordsOnceTheBackendTakesIt() throws Exception {
        String programme = programme("ch4", 0);
        // The id is "ch4-" followed by the start, so substring(4) yields the start in seconds.
        long start = Long.parseLong(programme.substring(4));
        // A recording seeded at the same start makes the first attempt fail with an error alert.
        Recordings.seed(Recordings.recording("ch4", start, 30, null, "Sports One Morning"));
        tapRecord(programme);
        Wait.until("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();

        // Removing the seed, whose stored id is "r-" plus the programme id, lets the retry behind
        // the positive button succeed.
        Recordings.deleteStored("r-" + programme);
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLabel("Cancel Recording");
        assertTrue(Recordings.stored().contains(programme));
    }

    @Test
    public void aFailedStorageCheckOffersRetryWhichChecksAgainAndRecords() {
        // With the usage endpoint down, the storage check fails before any recording is made.
        Recordings.usageDown(true);
        String programme = programme("ch5", 0);
        tapRecord(programme);
        Wait.until("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("NET-503"));
        assertFalse(Recordings.stored().contains(programme));

        Recordings.usageDown(false);
        // With usage back up, retry runs the storage check again and then records.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLabel("Cancel Recording");
    }
}
