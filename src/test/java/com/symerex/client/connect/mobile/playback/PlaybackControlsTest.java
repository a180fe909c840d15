/*
 * Robolectric tests of the full-screen player controls: showing and hiding the controls,
 * play/pause, double-tap seeking, audio track choice, and the next-episode and details buttons.
 * Each test starts content through play(), drives touches with tap() or performClick(), and
 * advances the main looper with idle() so posted handlers and delays run. Results are read from
 * the fragment's views, from toasts and dialogs recorded by Robolectric shadows, from the
 * last-created engine, and from the next activity the host started.
 */
package com.symerex.client.connect.mobile.playback;

import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.engine;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.fragment;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.idle;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.item;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.play;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.symerex.client.mediaengine.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.playback.ui.PlaybackNavigator;
import testsupport.PlayerHost;
import testsupport.Wait;

/** Job 2: the player's controls. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControlsTest extends PlaybackTestSupport {

    @Test
    public void aTapShowsTheControlsForEightSeconds() {
        MobilePlaybackFragment fragment = fragment(play(item("m-1", "movie")));

        // tap() itself idles 100 ms, and idle(400) then lets any delayed single-tap handling run,
        // so the controls are checked about 500 ms after the tap.
        tap(fragment.rootLayout, 1);
        idle(400);
        assertEquals(View.VISIBLE, fragment.controls.getVisibility());
        // Another 8500 ms puts the clock about 9000 ms after the tap, past the eight-second
        // window, so the controls must have hidden themselves.
        idle(8500);
        assertEquals(View.GONE, fragment.controls.getVisibility());
    }

    @Test
    public void playPauseHoldsAndGoesOn() {
        MobilePlaybackFragment fragment = fragment(play(item("m-1", "movie")));

        // The same button both pauses and resumes; each click is awaited on the engine's state
        // before the next one.
        fragment.fullScreenControls.playPauseBtn.performClick();
        Wait.until("paused", () -> engine().queryState() == PlayerState.PAUSED);
        fragment.fullScreenControls.playPauseBtn.performClick();
        Wait.until("playing", () -> engine().queryState() == PlayerState.PLAYING);
    }

    @Test
    public void doubleTapSeeksTenSecondsOnceTheTapsStop() {
        MobilePlaybackFragment fragment = fragment(play(item("m-1", "movie")));
        // The position is read before the taps so the seek can be checked as a relative jump.
        long before = engine().getPositionMs();

        // Two taps 100 ms apart on the fast-forward area count as a double tap. The counter shows
        // "+ 10" at once, while the seek itself waits until no more taps arrive.
        tap(fragment.fastForwardTapArea, 2);
        assertEquals("+ 10", fragment.fullScreenControls.forwardCounter.getText().toString());
        // After 700 ms with no further taps the pending seek has been applied, so the position has
        // moved at least 10 000 ms.
        idle(700);
        assertTrue(engine().getPositionMs() >= before + 10_000);
    }

    @Test
    public void liveCannotBePausedOrSkipped() {
        MobilePlaybackFragment fragment = fragment(play(item("ch1", "channel")));

        // On a channel the single tap on the root also tries to pause, and the player refuses it
        // with a toast instead of pausing.
        tap(fragment.rootLayout, 1);
        idle(400);
        assertEquals("Pause is not available for this program", ShadowToast.getTextOfLatestToast());
        // Double-tapping the fast-forward area on live is refused the same way, and the toast text
        // changes to the fast-forward message.
        tap(fragment.fastForwardTapArea, 2);
        assertEquals("Fast forward is not available for this program", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioOptionsListTheTracksAndPlayTheOneChosen() {
        MobilePlaybackFragment fragment = fragment(play(item("m-1", "movie")));

        fragment.fullScreenControls.audioOptionsBtn.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The stub item offers two audio tracks. The second row is Español, and choosing it must
        // set the engine's audio track to "es" once the click's posted work has run.
        assertEquals(2, dialog.getListView().getCount());
        assertEquals("Español", dialog.getListView().getItemAtPosition(1));
        shadowOf(dialog.getListView()).performItemClick(1);
        idle(100);
        assertEquals("es", engine().audioTrack);
    }

    @Test
    public void nextEpisodeOpensItsDetailsToPlay() {
        ActivityController<PlayerHost> host = play(item("e-1-1-1", "episode"));

        fragment(host).fullScreenControls.nextEpisodeBtn.performClick();
        // A one-element array lets the lambda hand back the started intent, since a lambda can
        // only use effectively final locals.
        Intent[] next = new Intent[1];
        Wait.until("the next episode's details", () -> (next[0] = shadowOf(host.get()).getNextStartedActivity()) != null);
        // The next episode is opened through its details screen with the play-now extra set, and
        // its data URI ends with the following episode's id, e-1-1-2.
        assertTrue(next[0].getBooleanExtra(PlaybackNavigator.EXTRA_PLAY_NOW, false));
        assertTrue(next[0].getDataString().endsWith("/e-1-1-2"));
    }

    @Test
    public void detailsEndsPlaybackAndOpensTheDetails() {
        ActivityController<PlayerHost> host = play(item("m-1", "movie"));

        fragment(host).fullScreenControls.detailsButton.performClick();
        idle(100);
        // Playback is reported as ended before the details activity for the same item, m-1, is
        // checked.
        assertTrue(host.get().events.stream().anyMatch(e -> e.startsWith("ended")));
        Intent details = shadowOf(host.get()).getNextStartedActivity();
        assertTrue(details.getDataString().endsWith("/m-1"));
    }
}
