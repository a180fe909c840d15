/*
 * Robolectric tests of the series recordings list screen. Before each test the stub backend is
 * reset, a viewer is signed in, and three recorded episodes of series s-1 on ch1 are seeded.
 * start() opens the activity from a series-details URI whose query picks the recorded or the
 * scheduled list. Tests then drive menu items, local broadcasts, adapter rebinding, recreation and
 * the episode actions sheet, and check the activity's finishing state, its fragments, row images
 * and the recordings stored on the stub backend.
 */
package com.symerex.client.connect.mobile.recordings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.symerex.client.connect.core.datasources.ContentData;

import app.client.shared.connect.ui.content.ContentAdapter;
import app.items.EpisodeListItem;
import app.media.client.main.core.navigation.ClientInfo;
import app.recordings.episodes.RecordingEpisodeAdapter;
import testsupport.Recordings;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SeriesRecordingsListActivityTest {

    /**
     * A fixed start in seconds, like the other times here, used for the recorded episodes.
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
        // Three s-1 episodes of 60 minutes each, starting 7200 seconds apart, which the header
        // sums as "3 episodes · 3 hours".
        Recordings.seed(Recordings.recording("ch1", START, 60, "s-1", "The Long Road"),
                Recordings.recording("ch1", START + 7200, 60, "s-1", "The Long Road"),
                Recordings.recording("ch1", START + 14400, 60, "s-1", "The Long Road"));
    }

    private static ActivityController<SeriesRecordingsListActivity> start(boolean scheduled) {
        // The scheduled flag is passed as a query parameter on the series-details URI, which
        // selects the scheduled or the recorded list.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.getSeriesRecordingDetails("s-1")
                + "?" + ClientInfo.IS_SCHEDULED_RECORDING + "=" + scheduled));
        return Robolectric.buildActivity(SeriesRecordingsListActivity.class, intent).setup();
    }

    private static SeriesRecordingsListActivity open(boolean scheduled) {
        return start(scheduled).get();
    }

    /** A start still to come: half an hour into the next two-hour block. */
    private static long nextAiring() {
        long now = System.currentTimeMillis() / 1000;
        // Rounds down to the current 7200-second block, then adds one block and half an hour. For
        // now = 10000 the remainder is 2800, giving 7200 + 7200 + 1800 = 16200, always between
        // 1800 and 9000 seconds ahead.
        return now - now % 7200 + 7200 + 1800;
    }

    private SeriesRecordingsListActivity openRecorded() {
        SeriesRecordingsListActivity activity = open(false);
        RecyclerView list = activity.findViewById(R.id.details_recycler_view);
        // The adapter fills asynchronously, so the test waits for all three seeded episodes.
        Wait.until("the episodes", () -> list.getAdapter().getItemCount() == 3);
        return activity;
    }

    @Test
    public void theRecordedEpisodesAreListedWithTheirCountAndHoursAndDeleteAllClosesTheList() {
        SeriesRecordingsListActivity activity = openRecorded();
        assertEquals("3 episodes · 3 hours",
                ((TextView) activity.findViewById(R.id.series_episode_count_and_hours)).getText().toString());

        // Delete all asks for confirmation; only the positive button deletes the series'
        // recordings and finishes the list.
        shadowOf(activity).clickMenuItem(R.id.delete_all_recordings);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the list to close", activity::isFinishing);
        assertFalse(Recordings.stored().contains("s-1"));
    }

    @Test
    public void theCloseBroadcastClosesTheList() {
        SeriesRecordingsListActivity activity = openRecorded();
        // Sending this local broadcast action to a live list makes it finish.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.symerex.mobiconnect.CLOSE_SERIES_RECORDING_LIST"));
        Wait.until("the list to close", activity::isFinishing);
    }

    /** Issue 26: a row bound again to an episode without a thumbnail drops the image it showed. */
    @Test
    public void aRowBoundAgainToAnEpisodeWithoutAThumbnailDropsItsImage() {
        RecyclerView list = openRecorded().findViewById(R.id.details_recycler_view);
        ContentAdapter<?> episodes = (ContentAdapter<?>) list.getAdapter();
        RecordingEpisodeAdapter.EpisodeViewHolder row =
                (RecordingEpisodeAdapter.EpisodeViewHolder) list.findViewHolderForAdapterPosition(0);
        ContentData withImage = ((EpisodeListItem) episodes.getItem(0).getData()).getEpisode();
        withImage.thumbnail_id = "poster-s1";
        withImage.thumbnail_format = "png";
        // The adapter is driven directly, rebinding the same row holder first to an episode with a
        // thumbnail, so the row has an image controller to drop.
        episodes.onBindViewHolder(row, 0);
        assertNotNull(row.mImage.getController());

        ((EpisodeListItem) episodes.getItem(1).getData()).getEpisode().thumbnail_id = null;
        episodes.onBindViewHolder(row, 1);
        assertNull(row.mImage.getController());
    }

    /** Issue 25: a destroyed list no longer listens for the close broadcast. */
    @Test
    public void aDestroyedListNoLongerListensForTheCloseBroadcast() {
        // The activity is destroyed before the broadcast; idling the looper delivers anything
        // pending, and the list must not start finishing.
        SeriesRecordingsListActivity activity = start(false).destroy().get();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.symerex.mobiconnect.CLOSE_SERIES_RECORDING_LIST"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    /** Issue 25: a recreated list shows one list. */
    @Test
    public void aRecreatedListShowsOneList() {
        // After recreation and idling, the fragment manager must hold exactly one fragment.
        SeriesRecordingsListActivity activity = start(false).recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void extraTimePickedInAnEpisodesActionsIsSavedWithItsRecording() {
        long next = nextAiring();
        // An extra s-1 airing on ch3 still to come gives the scheduled list one episode.
        Recordings.seed(Recordings.recording("ch3", next, 60, "s-1", "The Long Road"));
        SeriesRecordingsListActivity activity = open(true);
        RecyclerView list = activity.findViewById(R.id.details_recycler_view);
        // The wait uses the laid-out child count, not the adapter count, because the next step
        // clicks a view inside that row.
        Wait.until("the scheduled episode", () -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.recordings_more_actions_button).performClick();
        // The actions sheet is a dialog fragment found by tag; its view is created later than the
        // fragment itself, hence the second wait.
        Wait.until("the actions", () -> activity.getSupportFragmentManager()
                .findFragmentByTag("actions_bottom_dialog_fragment") != null);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) activity
                .getSupportFragmentManager().findFragmentByTag("actions_bottom_dialog_fragment");
        Wait.until("the sheet's view", () -> sheet.getView() != null);
        sheet.getView().findViewById(R.id.recording_action_extra_time).performClick();
        // Extra time opens a separate dialog fragment; both the fragment and its view must exist
        // before its options can be clicked.
        Wait.until("the extra times", () -> activity.getSupportFragmentManager().findFragmentByTag("dialog_fragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("dialog_fragment").getView() != null);
        android.view.ViewGroup options = activity.getSupportFragmentManager().findFragmentByTag("dialog_fragment")
                .getView().findViewById(R.id.post_roll_options);
        // The third option is picked; the stored recording is then expected to hold a post_roll of
        // 15.
        options.getChildAt(2).performClick();
        Wait.until("the extra time saved", () -> Recordings.stored().contains("\"post_roll\": 15"));
    }

    @Test
    public void cancellingTheSeriesRecordingEndsItsRuleAndClosesTheScheduledList() {
        long next = nextAiring();
        // A series rule for s-1 on ch3 is seeded together with the upcoming airing, so cancelling
        // has a rule to end.
        Recordings.seedSeriesRule("s-1", "ch3");
        Recordings.seed(Recordings.recording("ch3", next, 60, "s-1", "The Long Road"));
        SeriesRecordingsListActivity activity = open(true);
        RecyclerView list = activity.findViewById(R.id.details_recycler_view);
        Wait.until("the scheduled episode", () -> list.getAdapter().getItemCount() == 1);

        // Cancelling asks for confirmation. The positive button ends the rule, leaving an empty
        // series list, removes the ch3 recording keyed by its start, and closes the list.
        shadowOf(activity).clickMenuItem(R.id.cancel_series_recording);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the list to close", activity::isFinishing);
        assertEquals("[]", Recordings.get("/series_recordings").trim());
        assertFalse(Recordings.stored().contains("ch3-" + next));
    }
}
