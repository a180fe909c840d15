/*
 * Checks StartOverPresenter's snack bar for a programme airing on the first slot. The bar is
 * offered and clears itself once accepted. It is not offered again after that, and a channel with
 * no start-over leads to a null model and no bar. setUp anchors a fresh presenter in a new
 * activity, with accepted models collected in clicked. fetch sets the backend clock and asks for
 * the options of a channel's first-slot programme. It then waits until one more model reaches
 * sink.
 */
package app.playback.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.StubBackend;
import testsupport.Wait;

/** Job 8: the start-over snack bar is offered once for a programme that can be started over. */
@RunWith(RobolectricTestRunner.class)
public class StartOverPresenterTest {

    /** 1 January 2026, 00:00:10 UTC: the first programme of each channel's schedule airs. */
    private static final long CLOCK = 1767225610L;
    /**
     * CLOCK is this value plus 10 s.
     */
    private static final long FIRST_SLOT = 1767225600L;

    private final List<StartOverPlaybackOptionModel> sink = new ArrayList<>();
    private final List<StartOverPlaybackOptionModel> clicked = new ArrayList<>();
    private StartOverPresenter presenter;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        // Accepted models land in clicked, so a test can check which model the action handed back.
        presenter = new StartOverPresenter(anchor, clicked::add);
    }

    private void fetch(String channelId) {
        StubBackend.call("PUT", "/test/clock", "{\"at\": " + CLOCK + "}");
        ContentData programme = new ContentData();
        programme.id = channelId + "-" + FIRST_SLOT;
        programme.ref_type = "program";
        // The count before the fetch lets the wait detect a new delivery even when the model
        // delivered is null.
        int before = sink.size();
        presenter.fetchStartoverOptions(programme, sink::add);
        Wait.until("the start-over options", () -> {
            // The options are delivered on the main thread, so the looper is idled on every poll.
            // Without this, sink would never grow.
            shadowOf(Looper.getMainLooper()).idle();
            return sink.size() > before;
        });
    }

    @Test
    public void offeredOnceAndAcceptedRestartsTheProgramme() {
        fetch("ch1");
        StartOverPlaybackOptionModel model = sink.get(0);
        assertEquals(StartOverPlaybackOptionModel.ReplayType.START_OVER, model.getReplayType());
        assertTrue(presenter.snackBar.isShown());
        // The flag is cleared once the bar has been shown, which is how a later fetch knows not to
        // offer it again.
        assertFalse(presenter.canShowSnackBar);

        presenter.snackBar.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertNull(presenter.snackBar.snackbar);
        // The action hands back the very model that was delivered, not a copy, and drops the bar.
        assertSame(model, clicked.get(0));

        // A second fetch for the same programme still delivers a model, but with the flag already
        // cleared no new bar appears.
        fetch("ch1");
        assertNotNull(sink.get(1));
        assertNull(presenter.snackBar.snackbar);
    }

    @Test
    public void programmeWithoutStartOverClearsTheOptions() {
        fetch("ch9");
        // ch9 offers no start-over, so the options arrive as null and no bar is made.
        assertNull(sink.get(0));
        assertNull(presenter.snackBar.snackbar);
    }
}

