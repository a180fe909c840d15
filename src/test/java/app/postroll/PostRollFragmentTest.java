/*
 * Plays an episode in a PlayerHost activity through its player controller until MediaPlayer's
 * simulateEnd reports the end. The test then inspects the PostRollFragment that the playback
 * fragment places in its post-roll container. setUp waits for the post-roll presenter and a
 * created player before simulating the end. The tests then either let the countdown run on the
 * main looper's clock until the next episode's stream loads, or press close and check that
 * playback ends with no next episode. The host's events list records what the host was told, such
 * as an entry starting with "ended".
 */
package app.postroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import player.MediaPlayer;
import testsupport.PlayerHost;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/** The post-roll the player shows at the end of an episode: the next episode, counted down. */
@RunWith(RobolectricTestRunner.class)
public class PostRollFragmentTest {

    private ActivityController<PlayerHost> host;
    private MobilePlaybackFragment player;
    private PostRollFragment postRoll;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    /** Plays The Long Road S1E1 to its end. */
    @Before
    public void setUp() {
        StubBackend.reset();
        SignIn.viewer();
        ContentData episode = new ContentData();
        episode.id = "e-1-1-1";
        episode.ref_type = "episode";
        episode.stream_url = "/streams/e-1-1-1.m3u8";
        host = Robolectric.buildActivity(PlayerHost.class).setup();
        host.get().playerController.initPlayer(new PlaybackRequest(episode));
        // Waits for the player fragment, its post-roll presenter and a created MediaPlayer, so
        // that simulateEnd has a player to act on.
        Wait.until("the next episode", () -> host.get().playerController.fragment != null
                && host.get().playerController.fragment.postRollPresenter != null && MediaPlayer.lastCreated != null);
        player = host.get().playerController.fragment;
        MediaPlayer.lastCreated.simulateEnd();
        Wait.until("the post-roll", () -> player.getChildFragmentManager()
                .findFragmentById(R.id.post_roll_container) instanceof PostRollFragment);
        postRoll = (PostRollFragment) player.getChildFragmentManager().findFragmentById(R.id.post_roll_container);
        // Runs the pending main-looper work so the fragment's views hold their first texts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        // A test may already have destroyed the host, so it is only torn down while still alive.
        if (!host.get().isDestroyed()) {
            host.pause().stop().destroy();
        }
    }

    private String text(int id) {
        return ((TextView) postRoll.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theNextEpisodePlaysWhenTheCountdownEnds() {
        assertEquals("The Long Road S1E2", text(R.id.post_roll_next_title));
        assertEquals("Up next in 10", text(R.id.post_roll_countdown));

        // 4.5 seconds of looper time moves the display from 10 to 6, one step per whole second
        // elapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals("Up next in 6", text(R.id.post_roll_countdown));
        // Six more seconds passes the 10-second mark where the countdown ends and loads the next
        // episode's stream.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Wait.until("the next episode playing", () -> MediaPlayer.lastCreated.url != null
                && MediaPlayer.lastCreated.url.contains("e-1-1-2"));
        // Moving on to the next episode does not report an end of playback to the host.
        assertTrue(host.get().events.stream().noneMatch(e -> e.startsWith("ended")));
    }

    @Test
    public void closeEndsPlaybackAndStopsTheCountdown() {
        postRoll.requireView().findViewById(R.id.post_roll_close_button).performClick();
        Wait.until("the end", () -> host.get().events.stream().anyMatch(e -> e.startsWith("ended")));
        // 15 seconds is past the whole countdown, so a countdown still running would have loaded
        // the next episode by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The player still holds the ended episode's URL.
        assertTrue(!MediaPlayer.lastCreated.url.contains("e-1-1-2"));
    }
}
