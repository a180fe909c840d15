/*
 * Robolectric tests of what the player does when the media ends, when it buffers too long and when
 * the engine fails. Each test starts content with play() or open(), then triggers the event
 * through the last-created engine's simulate methods. Checks cover the host's event list, the
 * post-roll fragment, the next stream url and the alert dialogs. One test replaces RxJava's
 * computation and new-thread schedulers, so the @After hook restores them for every test in the
 * class.
 */
package com.symerex.client.connect.mobile.playback;

import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.engine;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.fragment;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.idle;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.item;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.sparklight.tv.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.mediaengine.PlayerState;

import app.media.client.main.core.content.ContentDataMapper;
import app.postroll.PostRollFragment;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import testsupport.PlayerHost;
import testsupport.Recordings;
import testsupport.Wait;

/** Jobs 3 and 4: the end of the media, buffering and playback errors. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackEndAndErrorsTest extends PlaybackTestSupport {

    /**
     * The buffering test installs a TestScheduler and an immediate scheduler through global hooks.
     * Resetting them after each test keeps later tests on the real schedulers.
     */
    @After
    public void realClock() {
        RxJavaHooks.reset();
    }

    /**
     * Any host event starting with "ended" counts as the end of playback.
     */
    private static boolean ended(ActivityController<PlayerHost> host) {
        return host.get().events.stream().anyMatch(e -> e.startsWith("ended"));
    }

    @Test
    public void theEndOfAMovieEndsPlayback() {
        ActivityController<PlayerHost> host = play(item("m-1", "movie"));

        engine().simulateEnd();
        Wait.until("the end", () -> ended(host));
    }

    @Test
    public void theEndOfAnEpisodeOffersTheNextOne() {
        ActivityController<PlayerHost> host = play(item("e-1-1-1", "episode"));
        MobilePlaybackFragment fragment = fragment(host);
        // The post-roll needs the next episode to be known, so the test waits for the presenter
        // before ending the media.
        Wait.until("the next episode", () -> fragment.postRollPresenter != null);

        engine().simulateEnd();
        Wait.until("the post-roll", () -> fragment.getChildFragmentManager()
                .findFragmentById(R.id.post_roll_container) instanceof PostRollFragment);
        // The post-roll offers e-1-1-2 after e-1-1-1, and playback is not reported as ended while
        // it is shown.
        assertEquals("e-1-1-2", fragment.postRollPresenter.getNextContent().getId());
        assertTrue(!ended(host));
    }

    @Test
    public void aRecordingInLiveModeGoesOnWithTheNextCatchUp() throws Exception {
        // Times are in seconds. Subtracting now % 86400 rounds down to midnight UTC, and a further
        // 86400 moves back one day: for now = 100000 the remainder is 13600, giving 86400 and then
        // 0.
        long now = System.currentTimeMillis() / 1000;
        long start = now - now % 86400 - 86400;
        // The two ch1 recordings run back to back: the 30-minute news ends at start + 1800,
        // exactly when the series episode begins.
        Recordings.seed(Recordings.recording("ch1", start, 30, null, "Metro News Morning"),
                Recordings.recording("ch1", start + 1800, 60, "s-1", "The Long Road"));
        // await() blocks until the refresh completes, so getRecordings() already holds both seeded
        // recordings when the first one is mapped.
        RecordingManager.INSTANCE.refreshRecordings().await();
        ContentData first = ContentDataMapper.fromIndividualRecording(RecordingManager.INSTANCE.getRecordings().get(0));
        ActivityController<PlayerHost> host = PlaybackTestSupport.open(first);
        // liveMode is switched on only after the player has opened. When the recording ends, the
        // player therefore continues to the next catch-up instead of ending.
        fragment(host).liveMode = true;
        Wait.until("playing", () -> engine() != null && engine().queryState() == PlayerState.PLAYING);

        engine().simulateEnd();
        // The next stream url carries the channel and the second recording's start, start + 1800.
        Wait.until("the next recording", () -> engine().url.contains("/streams/r-ch1-" + (start + 1800)));
        assertTrue(!ended(host));
    }

    @Test
    public void longBufferingShowsTheSpinnerThenTheNetworkAlert() {
        ActivityController<PlayerHost> host = play(item("m-1", "movie"));
        // The hooks are installed after play(), so start-up ran on the real schedulers. From here,
        // computation timers follow the manual clock and new-thread work runs on the calling
        // thread.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());

        engine().simulateBuffering();
        idle(100);
        // One simulated second of buffering is enough to show the spinner; idle(100) runs the
        // main-thread work that the timer posted.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle(100);
        assertEquals(View.VISIBLE, fragment(host).bufferingSpinner.getVisibility());
        // Fourteen more simulated seconds, fifteen in all, give the network alert. Its message
        // carries the code NET-1, and playback is ended.
        clock.advanceTimeBy(14, TimeUnit.SECONDS);
        Wait.until("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network error", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("NET-1"));
        assertTrue(ended(host));
    }

    @Test
    public void anEngineErrorShowsItsCodeAndClosingItEndsPlayback() {
        ActivityController<PlayerHost> host = play(item("m-1", "movie"));

        // The engine error number 5 appears in the alert as MED-5, together with the engine's
        // message text.
        engine().simulateError(5, "decoder failed");
        Wait.until("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().contains("decoder failed"));
        assertTrue(shadowOf(alert).getMessage().toString().contains("MED-5"));
        // Playback ends only when the alert is closed. The host then records both an "error" event
        // and an ended event.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        assertTrue(host.get().events.contains("error"));
        assertTrue(ended(host));
    }
}
