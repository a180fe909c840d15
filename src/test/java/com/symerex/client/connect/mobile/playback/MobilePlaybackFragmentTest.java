/*
 * Robolectric tests that drive the mobile player screen through a PlayerHost activity and the
 * shared helpers in PlaybackTestSupport. Each test opens an item, waits until the engine or host
 * reports a state, then checks the fragment's playback mode and views, the host's event list, the
 * analytics log or the engine's state. Every test starts from a reset stub backend and a freshly
 * signed-in viewer. Assertions read the most recently created MediaPlayer through engine(), so
 * each test relies on one player being the latest.
 */
package com.symerex.client.connect.mobile.playback;

import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.engine;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.fragment;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.item;
import static com.symerex.client.connect.mobile.playback.PlaybackTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.AnalyticsEvent;
import com.symerex.client.mediaengine.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.log.AnalyticsLogger;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.tv.client.shared.core.media.PlaybackManager;
import app.tv.client.shared.core.media.session.MediaPlayerSession;
import testsupport.PlayerHost;
import testsupport.StubBackend;
import testsupport.Wait;

/** Jobs 1 and 5: playing full screen and inline, back, and leaving and coming back to the app. */
@RunWith(RobolectricTestRunner.class)
public class MobilePlaybackFragmentTest extends PlaybackTestSupport {

    @Test
    public void playsAMovieFullScreenWithItsHeader() {
        // play() returns only after the media session reports playing and the fragment has a
        // playback controller, so the checks below need no extra waiting.
        ActivityController<PlayerHost> host = play(item("m-1", "movie"));
        MobilePlaybackFragment fragment = fragment(host);

        // A single child in the video container means exactly one player view was attached for
        // this item.
        assertEquals(1, fragment.videoContainer.getChildCount());
        assertEquals(MobilePlaybackFragment.PlaybackMode.FULL_SCREEN, fragment.getCurrentPlaybackMode());
        assertTrue(engine().url.endsWith("/streams/m-1?duration=5460"));
        assertTrue(host.get().events.contains("started"));
        // Every logged event is scanned, because other analytics events are written around the
        // start; only AnalyticsEvent instances carry the segmentation map checked here.
        assertTrue(AnalyticsLogger.getLog().events.stream().anyMatch(e -> e instanceof AnalyticsEvent
                && "Media Player".equals(((AnalyticsEvent) e).segmentation.get("ScreenName"))));
        // item() sets only the id, type, channel and stream path, so the title and rating shown
        // here must come from the stub backend's record for m-1.
        assertEquals("Harbor Lights", fragment.fullScreenControls.headerTextView1.getText().toString());
        assertEquals("PG-13", fragment.fullScreenControls.parentalRating.getText().toString());
    }

    @Test
    public void backEndsAMovie() {
        ActivityController<PlayerHost> host = play(item("m-1", "movie"));

        // A true return means the controller consumed back. The end is reported asynchronously, so
        // the test polls for an event starting with "ended" rather than asserting at once.
        assertTrue(host.get().playerController.onBackPressed());
        Wait.until("the end", () -> host.get().events.stream().anyMatch(e -> e.startsWith("ended")));
        assertEquals(PlayerState.STOPPED, engine().queryState());
    }

    @Test
    public void inlinePlayerGoesFullScreenAndLiveGoesBackInline() {
        // The inline flag is merged into the client config before play(), because the fragment
        // picks its starting mode when the channel opens.
        JsonObject inline = new JsonObject();
        inline.addProperty("enable_inline_player", true);
        AppManager.getDependencyProvider().provideClientConfig().merge(inline);
        ActivityController<PlayerHost> host = play(item("ch1", "channel"));
        MobilePlaybackFragment fragment = fragment(host);
        assertEquals(MobilePlaybackFragment.PlaybackMode.INLINE, fragment.getCurrentPlaybackMode());

        // Clicking the inline controls promotes the player to full screen. idle(100) runs the
        // posted mode switch before the assertion.
        fragment.inlineControls.performClick();
        PlaybackTestSupport.idle(100);
        assertEquals(MobilePlaybackFragment.PlaybackMode.FULL_SCREEN, fragment.getCurrentPlaybackMode());

        // From a full-screen channel, back returns to inline instead of ending playback, and the
        // live stream keeps playing throughout.
        assertTrue(host.get().playerController.onBackPressed());
        PlaybackTestSupport.idle(100);
        assertEquals(MobilePlaybackFragment.PlaybackMode.INLINE, fragment.getCurrentPlaybackMode());
        assertEquals(PlayerState.PLAYING, engine().queryState());
    }

    @Test
    public void liveHoldsInTheBackgroundAndGoesOnOnReturn() {
        ActivityController<PlayerHost> host = play(item("ch1", "channel"));

        // Taking the activity through pause and stop is what holds live playback; start and resume
        // must bring it back to PLAYING without any user action.
        host.pause().stop();
        Wait.until("paused", () -> engine().queryState() == PlayerState.PAUSED);
        host.start().resume();
        Wait.until("playing again", () -> engine().queryState() == PlayerState.PLAYING);
    }

    @Test
    public void anExpiredStartOverGoesToTheChannelLive() {
        // The programme currently on air on ch1 is read from the stub backend, so the start-over
        // item's id and times match the live schedule whenever the test runs.
        JsonObject onAir = JsonParser.parseString(StubBackend.call("GET", "/epg/programs/current?channels=ch1"))
                .getAsJsonArray().get(0).getAsJsonObject();
        ContentData programme = item(onAir.get("id").getAsString(), "program");
        programme.channel_id = "ch1";
        programme.start_time = onAir.get("start_time").getAsLong();
        programme.end_time = onAir.get("end_time").getAsLong();
        // The host is built directly instead of through open(), so closeAll() does not track it;
        // the explicit destroy at the end of the test tears it down instead.
        ActivityController<PlayerHost> host = Robolectric.buildActivity(PlayerHost.class).setup();
        host.get().playerController.initPlayer(new PlaybackRequest(programme).forceCatchupPlayback(true));
        // engine() can still be null before the first player exists, so it is checked before its
        // state. The url check confirms that the programme's own stream, not the channel, is
        // playing.
        Wait.until("start-over playing", () -> engine() != null && engine().queryState() == PlayerState.PLAYING
                && engine().url.contains(programme.id));

        MediaPlayerSession session = PlaybackManager.getInstance().getMobiMediaSession();
        // Moving the current programme's end one second into the past makes the start-over window
        // expired, so resumeContent() takes the go-to-live branch and shows the dialog.
        session.getPlaybackSessionModel().getCurrentPlayingProgram().end_time = System.currentTimeMillis() / 1000 - 1;
        session.resumeContent();
        PlaybackTestSupport.idle(100);
        assertEquals("Start over is no longer available; going to live TV",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Accepting the dialog switches the engine to the channel's live stream, seen as a url
        // ending in /streams/ch1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the channel live", () -> engine().url.endsWith("/streams/ch1")
                && engine().queryState() == PlayerState.PLAYING);
        host.pause().stop().destroy();
    }

    @Test
    public void aPausedMovieStaysPausedOnReturn() {
        // Unlike the live case above, a movie paused by leaving the app must stay paused after
        // return; idle(2000) gives any delayed resume time to run before the check.
        ActivityController<PlayerHost> host = play(item("m-1", "movie"));

        host.pause().stop();
        Wait.until("paused", () -> engine().queryState() == PlayerState.PAUSED);
        host.start().resume();
        PlaybackTestSupport.idle(2000);
        assertEquals(PlayerState.PAUSED, engine().queryState());
    }
}
