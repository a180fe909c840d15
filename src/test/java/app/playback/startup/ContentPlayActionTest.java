/*
 * Drives ContentPlayAction, the play button of a content card, inside a Robolectric activity
 * against the stub backend with a signed-in viewer. setUp builds a card whose title, subtitle,
 * progress bar and play button are plain views the tests can inspect. bindAndPlay binds a new
 * action to that card, clicks play and drains the main looper. Results are read back from the
 * latest alert, the latest toast, the card's views and the next activity the host started.
 * Programmes are timed relative to the wall clock, so they are past or on air whenever the tests
 * run.
 */
package app.playback.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.playback.ui.PlaybackNavigator;
import app.tv.client.modules.core.actions.PlayActionViewHolder;
import app.tv.client.modules.playback.PlayerContext;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/** Job 9: the play button of a content card: past programme alert, start flow, restart flow. */
@RunWith(RobolectricTestRunner.class)
public class ContentPlayActionTest {

    private AppCompatActivity activity;
    private TextView title;
    private TextView subtitle;
    private ProgressBar progress;
    private Button play;
    private PlayActionViewHolder card;

    @BeforeClass
    public static void backend() {
        // The backend is started once per class; setUp only resets its state between tests.
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        SignIn.viewer();
        // This is a static flag on the navigator, so it is cleared to let each test start with no
        // navigation request marked as in progress.
        PlaybackNavigator.requestInProgress = false;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        title = new TextView(activity);
        subtitle = new TextView(activity);
        progress = new ProgressBar(activity);
        play = new Button(activity);
        // An anonymous holder that hands out the fields above, so assertions read the same views
        // the action updates.
        card = new PlayActionViewHolder() {
            public TextView title() { return title; }
            public TextView subtitle() { return subtitle; }
            public ProgressBar progressBar() { return progress; }
            public View playButton() { return play; }
        };
    }

    /**
     * Offsets are seconds relative to now, and negative values lie in the past. The id joins the
     * channel with the absolute start: a start offset of -600 when now is 1000 gives "ch1-400".
     */
    private static ContentData programme(long startOffset, long endOffset) {
        long now = System.currentTimeMillis() / 1000;
        ContentData content = new ContentData();
        content.id = "ch1-" + (now + startOffset);
        content.ref_type = "program";
        content.title = "Metro News Morning";
        content.channel_id = "ch1";
        content.start_time = now + startOffset;
        content.end_time = now + endOffset;
        return content;
    }

    private void bindAndPlay(boolean restart, ContentData content) {
        // The activity supplier and an empty PlayerContext are all the action needs; the restart
        // flag selects the start-over flow instead of the normal start.
        new ContentPlayAction(() -> activity, new PlayerContext() { }, restart).bind(card, content);
        play.performClick();
        // The click's work is posted to the main looper, so idling runs it before the assertions
        // look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The details screen the navigator opens once the backend has authorised the content. */
    private Intent detailsOpened() {
        // A one-element array lets the lambda keep the intent it polled, because locals captured
        // by a lambda must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the first non-null result is
        // stored instead of polling again afterwards.
        Wait.until("the details screen", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void pastProgrammeOnlyAlerts() {
        // The programme started two hours ago and ended one hour ago, so it has fully aired.
        bindAndPlay(false, programme(-7200, -3600));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This program is no longer airing", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("MED-29"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void programmeOnAirOpensItsDetailsToPlay() {
        // The programme started ten minutes ago and ends in twenty, so it is on air now.
        bindAndPlay(false, programme(-600, 1200));
        Intent details = detailsOpened();
        assertTrue(details.getBooleanExtra(PlaybackNavigator.EXTRA_PLAY_NOW, false));
        // Play now together with the live flag marks the normal on-air start, as opposed to the
        // restart case below.
        assertTrue(details.getBooleanExtra(PlaybackNavigator.EXTRA_LIVE_PROGRAM, false));
        assertEquals("Metro News Morning", title.getText().toString());
        assertTrue(title.getContentDescription().toString().contains("Play Metro News Morning"));
    }

    @Test
    public void restartPlaysFromTheStartOnlyWhereTheProgrammeCanBeStartedOver() {
        ContentData content = programme(-600, 1200);
        // With start-over disabled, the restart flow refuses: the progress bar ends hidden, a
        // toast explains, and no screen is started.
        content.start_over_enabled = false;
        bindAndPlay(true, content);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("This title is not available right now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same content object is rebound with start-over allowed; bindAndPlay creates a new
        // action on the same card.
        content.start_over_enabled = true;
        bindAndPlay(true, content);
        Intent details = detailsOpened();
        assertTrue(details.getBooleanExtra(PlaybackNavigator.EXTRA_PLAY_NOW, false));
        // The default is true, so this passes only when the live extra is present and false,
        // meaning the restart plays from the start instead of the live point.
        assertFalse(details.getBooleanExtra(PlaybackNavigator.EXTRA_LIVE_PROGRAM, true));
    }
}
