/*
 * Opens a series' details screen from its deep link, taps Record Series on the header row, and
 * works the SeriesRecordingOptionsDialog, which it finds by its fragment tag. options() is called
 * anew at every step rather than kept, so each lookup sees the dialog's current view, and each
 * step waits for the views it needs to appear. The saved choices are checked in what the stub
 * backend stored for series recordings. Every test resets the backend and signs in through
 * Recordings; the second test then signs in again as an account without offers.
 */
package app.ui.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import testsupport.Recordings;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/** The record button of a series' details: its series-recording options (channel, extra time). */
@RunWith(RobolectricTestRunner.class)
public class SeriesRecordingOptionsDialogTest {

    /**
     * Set by tapRecordSeries; options() reads this screen's fragment manager, so tapRecordSeries
     * must run first.
     */
    private SeriesEpisodeDetailsActivity screen;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        Recordings.signIn();
    }

    /** Opens the series' details as a link does and taps its record button. */
    private void tapRecordSeries(String seriesId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/series/series/" + seriesId));
        screen = Robolectric.buildActivity(SeriesEpisodeDetailsActivity.class, link).setup().get();
        // items stays empty until the series has loaded, and until then there is no header row to
        // tap.
        Wait.until("the series header", () -> !screen.items.isEmpty());
        RecyclerView rows = screen.findViewById(R.id.details_recycler_view);
        // Idling the main looper lets the RecyclerView lay out its rows; without it, position 0
        // has no view holder and the lookup below fails.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Button button = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_record);
        assertEquals("Record Series", button.getText().toString());
        button.performClick();
    }

    private View options() {
        SeriesRecordingOptionsDialog dialog = (SeriesRecordingOptionsDialog) screen.getSupportFragmentManager()
                .findFragmentByTag("dialog_fragment");
        // Null while the dialog is not added yet or has no view, so the waits can poll it until it
        // appears.
        return dialog == null ? null : dialog.getView();
    }

    /**
     * Returns the child of the list with id listId whose text equals text exactly, or null.
     * options() must already be non-null, and every child is read as a TextView.
     */
    private View row(int listId, String text) {
        ViewGroup list = options().findViewById(listId);
        // The list != null check makes a list that is not inflated yet return null instead of
        // throwing, so the waits keep polling.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void thePickedChannelAndExtraTimeAreSavedWithTheSeriesRecording() {
        tapRecordSeries("s-1");
        Wait.until("the options", () -> options() != null && options().findViewById(R.id.ok_btn) != null);
        assertEquals("The Long Road", ((TextView) options().findViewById(R.id.series_recording_options_title)).getText());
        // OK starts disabled; it becomes enabled only once both a channel and an extra time are
        // picked, as the later wait shows.
        assertTrue(!options().findViewById(R.id.ok_btn).isEnabled());

        options().findViewById(R.id.channel_setting).performClick();
        Wait.until("the channels", () -> row(R.id.channel_list, "City Drama") != null);
        row(R.id.channel_list, "City Drama").performClick();
        Wait.until("the options again", () -> options().findViewById(R.id.extra_time_setting) != null);
        options().findViewById(R.id.extra_time_setting).performClick();
        Wait.until("the extra times", () -> row(R.id.post_roll_options, "15 minutes") != null);
        row(R.id.post_roll_options, "15 minutes").performClick();
        Wait.until("the options with both", () -> options().findViewById(R.id.ok_btn) != null
                && options().findViewById(R.id.ok_btn).isEnabled());
        assertEquals("15 minutes", ((TextView) options().findViewById(R.id.extra_time_setting_description)).getText());

        options().findViewById(R.id.ok_btn).performClick();
        // The stub stores the request as JSON. Picking City Drama is sent as channel_id ch2, and
        // 15 minutes as post_roll 15.
        Wait.until("the series recording", () -> Recordings.get("/series_recordings").contains("\"channel_id\": \"ch2\""));
        assertTrue(Recordings.get("/series_recordings").contains("\"post_roll\": 15"));
    }

    @Test
    public void aSeriesOnNoChannelOfTheAccountIsNotRecordable() {
        // holds no offer, so none of the channels airing the series, and has 2 hours of storage
        SignIn.as("newcomer@example.com", "welcome1");
        tapRecordSeries("s-1");
        // For this account a storage warning comes first; confirming it leads on to the channel
        // check and its toast.
        Wait.until("the storage warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This series cannot be recorded on any of your channels.", ShadowToast.getTextOfLatestToast());
    }
}
