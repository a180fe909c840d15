/*
 * Robolectric tests of playback restrictions: content limited to home playback, parental PIN
 * enforcement on a rated programme, and channel blackout. Each test first changes the item's flags
 * on the stub backend with setItem() or alters the signed-in profile, and only then opens the
 * player, so the restriction is in force from the start. Tests that never reach playing use open()
 * rather than play(), because play() would wait for a playing state that never comes.
 */
package com.symerex.client.connect.mobile.playback;

import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.engine;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.fragment;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.idle;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.item;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.play;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.setItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.parental.CustomPinEditTextView;
import com.symerex.client.mediaengine.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.DialogManager;
import testsupport.PlayerHost;
import testsupport.Wait;

/** Job 6: out of home, the parental PIN during play, blackout. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRestrictionsTest extends PlaybackTestSupport {

    @Test
    public void leavingHomeStopsContentThatIsForHomeOnly() {
        // The flag is set on the stub backend before the player opens, so the item is known to be
        // home-only while it plays.
        setItem("m-1", "{\"is_out_of_home_playback_enabled\": false}");
        ActivityController<PlayerHost> host = play(item("m-1", "movie"));

        // Emitting false on the profile's in-home stream simulates leaving home during playback.
        // The engine stops at once, and the alert cannot be cancelled.
        AppManager.getDependencyProvider().provideProfileManager().inHomeStatusChanged.onNext(false);
        Wait.until("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not available away from home", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("MED-22"));
        assertFalse(shadowOf(alert).isCancelable());
        assertEquals(PlayerState.STOPPED, engine().queryState());
        // Playback is reported as ended only after the alert is dismissed, so idle(100) runs the
        // dismissal handling before the check.
        alert.dismiss();
        idle(100);
        assertTrue(host.get().events.stream().anyMatch(e -> e.startsWith("ended")));
    }

    @Test
    public void contentForHomeOnlyStopsAtItsStartAwayFromHome() {
        setItem("m-1", "{\"is_out_of_home_playback_enabled\": false}");
        // The profile is already marked away from home when the item opens, so the alert appears
        // at start-up and the engine never plays.
        AppManager.getDependencyProvider().provideProfileManager().getActiveProfile().account.in_home = false;
        PlaybackTestSupport.open(item("m-1", "movie"));

        Wait.until("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Not available away from home", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(PlayerState.STOPPED, engine().queryState());
    }

    /** Channel 1 airs one TV-MA programme all day; parental controls on for the viewer. */
    private static ActivityController<PlayerHost> playRestricted() {
        // A single 1440-minute entry covers the whole day, so the rated programme is on air
        // whenever the test runs.
        setItem("ch1", "{\"schedule\": [{\"title\": \"Late Movie\", \"minutes\": 1440, \"rating\": \"TV-MA\"}]}");
        AppManager.getDependencyProvider().provideProfileManager().getActiveProfile().account.parental_control_enabled = true;
        ActivityController<PlayerHost> host = PlaybackTestSupport.open(item("ch1", "channel"));
        // open() is used because playback pauses behind the PIN dialog; the engine is expected to
        // be PAUSED, not playing, when the dialog appears.
        Wait.until("the PIN", () -> DialogManager.getInstance().isPINEntryDialogShowing());
        assertEquals(PlayerState.PAUSED, engine().queryState());
        return host;
    }

    @Test
    public void aRestrictedProgrammeGoesOnWithTheRightPin() {
        playRestricted();

        ((CustomPinEditTextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_enforcement_overlay_txt)).setText("1234");
        // Filling the PIN field with the correct four digits is enough to lift the block; no
        // submit action follows, and the engine returns to PLAYING.
        Wait.until("playing", () -> engine().queryState() == PlayerState.PLAYING);
    }

    @Test
    public void cancellingThePinEndsPlayback() {
        ActivityController<PlayerHost> host = playRestricted();

        // Cancelling the PIN dialog instead of entering a PIN ends playback.
        ShadowDialog.getLatestDialog().cancel();
        Wait.until("the end", () -> host.get().events.stream().anyMatch(e -> e.startsWith("ended")));
    }

    @Test
    public void aBlackedOutChannelShowsTheSlateWithTheControlsOff() {
        setItem("ch2", "{\"blackout\": true}");
        MobilePlaybackFragment fragment = fragment(play(item("ch2", "channel")));

        // The slate is found by position as the first child of the video container's first child.
        TextView slate = (TextView) ((android.view.ViewGroup) fragment.videoContainer.getChildAt(0)).getChildAt(0);
        assertEquals("This program is blacked out in your area.", slate.getText().toString());
        assertEquals("Some controls are unavailable during this blackout", ShadowToast.getTextOfLatestToast());
        // The controls are made visible directly, so their enabled state can be read without a tap
        // going through the gesture handling.
        fragment.controls.setVisibility(android.view.View.VISIBLE);
        assertFalse(fragment.fullScreenControls.playPauseBtn.isEnabled());
        assertFalse(fragment.fullScreenControls.seekBar.isEnabled());
    }
}
