/*
 * Shared setup and helpers for the player tests. open() builds a PlayerHost screen, records it in
 * a static list and starts a PlaybackRequest; play() adds a wait until the media session says
 * playing and the fragment's controller exists. closeAll() later destroys every screen in that
 * list. Reads go through global state: the PlaybackManager singleton's media session, and
 * MediaPlayer.lastCreated as the engine. Time moves only through idle(), which advances
 * Robolectric's main looper.
 */
package com.symerex.client.connect.mobile.playback;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.tv.client.shared.core.media.PlaybackManager;
import player.MediaPlayer;
import testsupport.PlayerHost;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/**
 * The player tests' base: each test signs in against the stub backend and ends with the screens
 * it opened closed. Shared steps: open the player on a screen and start content in it, touch it,
 * let time pass.
 */
public abstract class PlaybackTestSupport {

    @BeforeClass
    public static void backend() {
        // The stub backend is started once per test class; signIn() then resets it for each test.
        StubBackend.ensureRunning();
    }

    @Before
    public void signIn() {
        // Resetting first undoes every setItem() and seeded recording from the previous test, so
        // each test signs in against the default catalogue.
        StubBackend.reset();
        SignIn.viewer();
    }

    /** Changes the catalogue item's flags (pausable, blackout, ...) on the stub backend. */
    static void setItem(String id, String json) {
        // The tests call this before opening the player, so the changed flags are in place when
        // playback starts.
        StubBackend.call("PUT", "/test/items/" + id, json);
    }

    static ContentData item(String id, String refType) {
        ContentData content = new ContentData();
        content.id = id;
        content.ref_type = refType;
        // Only channels get a channel id, equal to their own id; other types leave it null.
        content.channel_id = "channel".equals(refType) ? id : null;
        content.stream_url = "/streams/" + id + ".m3u8";
        return content;
    }

    /**
     * Static so the helpers can add to it; closeAll() clears it after each test so screens do not
     * carry over.
     */
    private static final List<ActivityController<PlayerHost>> opened = new ArrayList<>();

    /** Opens a player screen and starts the item in it. */
    static ActivityController<PlayerHost> open(ContentData content) {
        ActivityController<PlayerHost> host = Robolectric.buildActivity(PlayerHost.class).setup();
        opened.add(host);
        host.get().playerController.initPlayer(new PlaybackRequest(content));
        return host;
    }

    /** Opens a player screen and plays the item until the player reports it playing. */
    static ActivityController<PlayerHost> play(ContentData content) {
        ActivityController<PlayerHost> host = open(content);
        // state() stays -1 until a media session exists, which never equals STATE_PLAYING. The
        // wait also needs the fragment and its playback controller, because tests use both
        // straight away.
        Wait.until("playing", () -> state() == PlaybackStateCompat.STATE_PLAYING && fragment(host) != null
                && fragment(host).playbackController != null);
        return host;
    }

    /** Closes the screens a test opened, so the next test starts with no playback session. */
    @After
    public void closeAll() {
        for (ActivityController<PlayerHost> host : opened) {
            // A test may already have destroyed its screen; it is skipped here so that destroy()
            // is not driven a second time.
            if (!host.get().isDestroyed()) {
                host.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    static MobilePlaybackFragment fragment(ActivityController<PlayerHost> host) {
        // Null until the controller has created its fragment, which is why play() checks it while
        // waiting.
        return host.get().playerController.fragment;
    }

    static int state() {
        // Returns -1 when there is no media session yet, so callers can poll before playback
        // exists.
        return PlaybackManager.getInstance().getMobiMediaSession() == null ? -1
                : PlaybackManager.getInstance().getMediaControllerCompat().getPlaybackState().getState();
    }

    static MediaPlayer engine() {
        // Null before any player has been created; tests that use open() check for null before
        // reading it.
        return MediaPlayer.lastCreated;
    }

    static void idle(long ms) {
        // Advances the main looper's clock by the given time and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap in the middle of the view; taps is 2 for a double tap. */
    static void tap(View view, int taps) {
        // Coordinates are the view's centre; a view that has not been laid out has zero size, and
        // the tap then lands at 0,0.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (int i = 0; i < taps; i++) {
            // Each tap is a down and an up with timestamps 50 ms apart, followed by 100 ms of
            // idle. Two taps therefore start about 100 ms apart, close enough to read as a double
            // tap.
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            idle(100);
        }
    }
}
