/*
 * Runs the whole start-up tune through the player screen. A signed-in viewer has parental controls
 * switched on, the stub backend's clock is pinned, and ResumePresenterTest.playNow opens the
 * channel details screen asked to play now. Success is read from the shared PlaybackManager's
 * media session URI and playback state. The PlaybackWatcher of the page's player controller
 * exposes the standby timer and the start-over presenter. When ch12 is not made playable, the test
 * instead waits for the splash view and a marketing tile. close reuses ResumePresenterTest's
 * cleanup to shut whatever was opened.
 */
package app.playback.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.playback.resume.ResumePresenterTest;
import app.tv.client.shared.core.media.PlaybackManager;
import app.tv.client.shared.core.params.UrlParams;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/**
 * Job 8, start-up tune (nothing played before, so the player screen asked to play now tunes):
 * with parental controls on, the first channel (airing TV-MA) gives way to the first one airing
 * an unrestricted programme, which plays; when that one cannot play either, the splash tells so
 * and shows the marketing tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackStartupControllerTest {

    /** 1 January 2026, 00:00:10 UTC: channels 1-11 air a TV-MA programme, channel 12 a TV-G one. */
    private static final long CLOCK = 1767225610L;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        SignIn.viewer();
        // This changes the active profile that SignIn.viewer set up, so it must run after that
        // call.
        AppManager.getDependencyProvider().provideProfileManager().getActiveProfile().account.parental_control_enabled = true;
    }

    @After
    public void close() {
        // A new ResumePresenterTest instance is created only for its closeAll cleanup.
        new ResumePresenterTest().closeAll();
    }

    private static ChannelDetailsActivity tune() {
        // The clock is set here, after setUp's reset, so that ch1 to ch11 air TV-MA when the tune
        // begins.
        StubBackend.call("PUT", "/test/clock", "{\"at\": " + CLOCK + "}");
        return ResumePresenterTest.playNow().get();
    }

    @Test
    public void firstUnrestrictedChannelPlays() {
        // Gives ch12 the basic offer so the viewer may play it; without this call it still needs
        // the premium offer.
        StubBackend.call("PUT", "/test/items/ch12", "{\"offer_id\": \"offer-basic\"}");
        ChannelDetailsActivity page = tune();

        Wait.until("ch12 playing", () -> {
            // The media session may not exist yet while tuning, and a missing session counts as
            // not playing.
            Uri uri = PlaybackManager.getInstance().getMobiMediaSession() == null ? null
                    : PlaybackManager.getInstance().getMobiMediaSession().playbackUri;
            // Both conditions are needed: the content id on the playback URI must be ch12 and the
            // controller's state must be playing.
            return uri != null && "ch12".equals(uri.getQueryParameter(UrlParams.CONTENT_ID))
                    && PlaybackManager.getInstance().getMediaControllerCompat().getPlaybackState().getState()
                    == PlaybackStateCompat.STATE_PLAYING;
        });

        // While it plays: the standby timer runs and the programme is offered from its start.
        PlaybackWatcher watcher = page.playerController.watcher;
        assertNotNull(watcher.standbyTimer.timer);
        Wait.until("the start-over offer", () -> watcher.startOverPresenter != null
                && watcher.startOverPresenter.snackBar.snackbar != null);
        // Its end stops the timer and keeps the channel for the next resume.
        page.playerController.finishPlayback();
        assertNull(watcher.standbyTimer.timer);
        // UserExperienceModel is the same store ChannelStartupHelper reads to choose the initial
        // channel.
        assertEquals("ch12", UserExperienceModel.load().getContentId());
    }

    @Test
    public void splashWithMarketingTilesWhenNothingCanPlay() {
        // Channel 12 needs the premium offer, which the viewer has not bought.
        ChannelDetailsActivity page = tune();

        // Polled with findViewById, because the splash view appears only after the tune has given
        // up.
        Wait.until("the splash", () -> page.findViewById(R.id.playback_splash) != null);
        // A non-null drawee controller means the tile controller has set at least one image.
        Wait.until("a marketing tile", () -> ((SimpleDraweeView) page.findViewById(R.id.marketing_tile_image))
                .getController() != null);
    }
}
