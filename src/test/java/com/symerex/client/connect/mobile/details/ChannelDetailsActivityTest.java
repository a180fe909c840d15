/*
 * Opens ChannelDetailsActivity from a channel deep link and checks its header, the programme on
 * now and the move to the next one, playback from the phone page, pull to refresh, the error for
 * an unknown channel and a channel record without an aspect ratio. All data come from the stub
 * backend. The after hook puts back the Rx schedulers and the backend data, because one test
 * replaces the computation scheduler and another edits a channel record.
 */
package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sparklight.tv.platform.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.symerex.client.connect.core.AppManager;

import app.channel.model.EpgDataLoader;
import app.common.DateUtils;
import app.playback.ui.PlaybackNavigator;
import player.MediaPlayer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @After
    public void realTimeAndData() {
        // Clears the computation scheduler hook so later tests run timers in real time again.
        RxJavaHooks.reset();
        StubBackend.reset();
    }

    static ChannelDetailsActivity open(String id) {
        // The channel id is the last path segment of the deep link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/channel/channel/" + id));
        return Robolectric.buildActivity(ChannelDetailsActivity.class, intent).setup().get();
    }

    static String text(ChannelDetailsActivity activity, int id) {
        // The view id must name a TextView in the page, or the cast or the getText call fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChannelWithWhatIsOnAndFollowsTheNextProgramme() {
        // The clock of the programmes' timers only (start-up has its own timers).
        SignIn.awaitStartup();
        // A TestScheduler only moves when advanceTimeBy is called, so the programme-end timer
        // fires when the test chooses.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        ChannelDetailsActivity activity = open("ch5");
        Wait.until("what is on now", () -> activity.currentProgram != null);

        assertEquals("Kids Zone", text(activity, R.id.channel_details_channel_name));
        assertEquals("Ch. 105", text(activity, R.id.channel_details_channel_number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channel_details_aspect_ratio_thumb).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.details_program_live_header).getVisibility());
        assertEquals(activity.currentProgram.getTitle(), text(activity, R.id.details_program_title));

        // The wait's timer is armed on an io thread, maybe after a first move of the clock.
        long end = activity.currentProgram.getEndTime();
        // Each poll either sees a programme that starts at the old end time, or moves the clock by
        // the seconds left until that end plus 2, at least 1. With the end 90 seconds ahead, the
        // clock moves 92 seconds. If the timer was not armed yet, the next poll moves it again.
        Wait.until("the next programme", () -> {
            if (activity.currentProgram.getStartTime() == end) {
                return true;
            }
            clock.advanceTimeBy(Math.max(1, end - DateUtils.getCurrentTimeSeconds() + 2), TimeUnit.SECONDS);
            return false;
        });
        // The time label of the new programme must begin with the old end time, converted from
        // seconds to milliseconds for Date.
        assertTrue(text(activity, R.id.details_program_time)
                .startsWith(DateUtils.getTimeInFormatHMMA(new Date(end * 1000L)) + " - "));
    }

    @Test
    public void askedToPlayNowThePhoneScreenPlaysTheChannelLive() {
        SignIn.viewer();
        ChannelDetailsActivity page = open("ch1");
        Wait.until("the channel", () -> page.contentData != null);
        // The navigator asks the page to start playback, and the started intent is captured below
        // rather than run.
        PlaybackNavigator.goToPlaybackDetails(page, page.contentData);
        Wait.until("the playback request", () -> shadowOf(page).peekNextStartedActivity() != null);

        // The captured intent opens a second ChannelDetailsActivity, and that one plays the
        // channel.
        ChannelDetailsActivity player = Robolectric.buildActivity(ChannelDetailsActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        Wait.until("the player", () -> player.playbackState.started);
        // MediaPlayer.lastCreated holds the most recently created player; its URL must end with
        // ch1's stream path.
        assertTrue(MediaPlayer.lastCreated.url.endsWith("/streams/ch1"));
    }

    @Test
    public void pullToRefreshLoadsWhatIsOnAgain() {
        ChannelDetailsActivity activity = open("ch5");
        Wait.until("what is on now", () -> activity.currentProgram != null);
        // This baseline lets the test require exactly one more programme request from one refresh.
        int asked = StubBackend.requests("/epg/channels/ch5/programs");

        // onRefresh is called directly, so the refreshing flag is set first, as a pull would set
        // it; its clearing marks the end of the refresh.
        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();

        Wait.until("the refresh", () -> !activity.refreshLayout.isRefreshing());
        assertEquals(asked + 1, StubBackend.requests("/epg/channels/ch5/programs"));
    }

    @Test
    public void aChannelNotInTheLineUpShowsTheDataError() {
        ChannelDetailsActivity activity = open("no-such-channel");
        Wait.until("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.errordialog_data_message), shadowOf(dialog).getMessage().toString());
        // Besides the data error dialog, the loading spinner must be hidden.
        assertEquals(View.GONE, activity.spinner.getVisibility());
    }

    /** Issue 25: a channel whose guide record has no aspect ratio shows, without the 16x9 icon. */
    @Test
    public void aChannelWithoutAnAspectRatioShowsWithoutTheWideScreenIcon() {
        // The stub's channel record is edited to a null aspect ratio before the line-up is read.
        StubBackend.call("PUT", "/test/channels/ch5", "{\"aspect_ratio\": null}");
        SignIn.awaitStartup();
        EpgDataLoader lineup = AppManager.getModels().getEpgDataLoader();
        // The line-up loader is released and its channels fetched again, blocking, before the page
        // opens, so the page reads the edited record.
        lineup.release();
        lineup.getChannels().toBlocking().first();

        ChannelDetailsActivity activity = open("ch5");
        Wait.until("the channel", () -> activity.contentData != null);
        assertEquals("Kids Zone", text(activity, R.id.channel_details_channel_name));
        assertEquals(View.GONE, activity.findViewById(R.id.channel_details_aspect_ratio_thumb).getVisibility());
        // A missing aspect ratio must not surface as an error dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
