/*
 * Checks what a channel page opened to play now, with no content of its own, ends up playing. It
 * plays the last saved movie or recording at its saved position, or the channel live after the
 * start-over alert for a programme that is over. After a switch to a parental-controlled profile,
 * it tunes again. playNow builds such a page and records it in opened so closeAll can tear every
 * page down after each test. resume waits until the shared PlaybackManager session plays the
 * expected content id, and only then does played read parameters from the session's playback URI.
 */
package app.playback.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;
import com.symerex.client.rest.data.Recording;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.media.client.main.core.content.ContentDataMapper;
import app.playback.ui.PlaybackNavigator;
import app.tv.client.shared.core.media.PlaybackManager;
import app.tv.client.shared.core.params.UrlParams;
import testsupport.Recordings;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/**
 * Job 8, resume: a player screen asked to play now with nothing named to play (a channel page
 * here) starts what played last where it was left (a recording too); a start-over programme that
 * is over plays its channel live after the alert; another profile tunes again.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumePresenterTest {

    /** The first programme slot of the catalogue's schedules (1 January 2026, 00:00 UTC). */
    private static final long FIRST_SLOT = 1767225600L;

    /**
     * Static so playNow can be shared as a helper. closeAll empties the list after every test.
     */
    static final List<ActivityController<ChannelDetailsActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        SignIn.viewer();
    }

    private static ContentData item(String id, String refType) {
        ContentData content = new ContentData();
        content.id = id;
        content.ref_type = refType;
        content.stream_url = "/streams/" + id + ".m3u8";
        return content;
    }

    /** The channel page opened to play now, without content to play. */
    public static ActivityController<ChannelDetailsActivity> playNow() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/channel/channel/ch5"))
                .putExtra(PlaybackNavigator.EXTRA_PLAY_NOW, true);
        opened.add(Robolectric.buildActivity(ChannelDetailsActivity.class, intent).setup());
        return opened.get(opened.size() - 1);
    }

    /** Closes the pages, so that the app's one playback session goes with them. */
    @After
    public void closeAll() {
        for (ActivityController<ChannelDetailsActivity> page : opened) {
            page.pause().stop().destroy();
        }
        opened.clear();
    }

    private static ActivityController<ChannelDetailsActivity> resume(String playing) {
        ActivityController<ChannelDetailsActivity> page = playNow();
        Wait.until(playing, () -> playing(playing));
        return page;
    }

    public static boolean playing(String contentId) {
        // The session can be absent before playback starts, so a missing session counts as not
        // playing.
        Uri uri = PlaybackManager.getInstance().getMobiMediaSession() == null ? null
                : PlaybackManager.getInstance().getMobiMediaSession().playbackUri;
        // The content id must match, and the media controller must report STATE_PLAYING. A session
        // merely created for the content is not enough.
        return uri != null && contentId.equals(uri.getQueryParameter(UrlParams.CONTENT_ID))
                && PlaybackManager.getInstance().getMediaControllerCompat().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_PLAYING;
    }

    private static String played(String parameter) {
        // There is no null check on the session, so this is called only after playing has returned
        // true.
        return PlaybackManager.getInstance().getMobiMediaSession().playbackUri.getQueryParameter(parameter);
    }

    @Test
    public void lastMovieResumesWhereItWasLeft() {
        // The saved position of 90500 ms comes back as a seek position of "90", so the position is
        // sent in whole seconds with the half second dropped.
        UserExperienceModel.save(item("m-1", "movie"), false, 90_500);

        ChannelDetailsActivity page = resume("m-1").get();

        assertEquals("90", played(UrlParams.SEEK_POSITION));
        assertTrue(page.playbackState.started);
    }

    @Test
    public void lastRecordingResumes() {
        Recordings.seed(Recordings.recording("ch2", FIRST_SLOT, 30, null, "Morning"));
        Recording recording = new Recording();
        // The id and times match the recording seeded above: ch2 at FIRST_SLOT, ending 1800 s (30
        // minutes) later.
        recording.id = "r-ch2-" + FIRST_SLOT;
        recording.program_id = "ch2-" + FIRST_SLOT;
        recording.channel_id = "ch2";
        recording.start_time = FIRST_SLOT;
        recording.end_time = FIRST_SLOT + 1800;
        UserExperienceModel.save(ContentDataMapper.fromIndividualRecording(recording), false, 60_000);

        resume(recording.id);

        assertEquals("RECORDING", played(UrlParams.MEDIA_TYPE));
    }

    @Test
    public void overStartOverProgrammePlaysItsChannelLiveAfterTheAlert() {
        ContentData programme = item("ch1-" + FIRST_SLOT, "program");
        programme.channel_id = "ch1";
        programme.start_time = FIRST_SLOT;
        // The programme ended at FIRST_SLOT + 1800. With the backend clock not set forward here,
        // it is treated as over, which brings up the alert.
        programme.end_time = FIRST_SLOT + 1800;
        programme.start_over_enabled = true;
        UserExperienceModel.save(programme, false, 600_000);

        playNow();
        Wait.until("the start-over alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Wait.until("ch1 live", () -> playing("ch1"));
        assertEquals("LIVE", played(UrlParams.MEDIA_TYPE));
    }

    @Test
    public void anotherProfileTunesAgainPastRestrictedChannels() {
        // The backend clock is set 10 s into the first slot, so the first programme of each
        // schedule is airing. ch12 is then tied to offer-basic.
        StubBackend.call("PUT", "/test/clock", "{\"at\": " + (FIRST_SLOT + 10) + "}");
        StubBackend.call("PUT", "/test/items/ch12", "{\"offer_id\": \"offer-basic\"}");
        ActivityController<ChannelDetailsActivity> page = resume("ch1");

        // The page is stopped before the profile switch and started again after it.
        // toBlocking().first() waits until the switch has finished.
        page.pause().stop();
        ProfileManager profiles = AppManager.getDependencyProvider().provideProfileManager();
        profiles.switchProfile("p-2").toBlocking().first();
        // Parental control is turned on for the new profile before the page starts, so tuning must
        // pass over channels airing a restricted programme.
        profiles.getActiveProfile().account.parental_control_enabled = true;
        page.start();

        Wait.until("ch12, the first channel airing no restricted programme", () -> playing("ch12"));
    }
}
