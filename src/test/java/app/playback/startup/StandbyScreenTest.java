/*
 * Tests StandbyTimerController and the StandbyScreen fragment it shows. The computation scheduler
 * is replaced by a TestScheduler, so minutes and seconds pass only through advance. The timer is
 * built with a callback that counts ended playbacks and is started in setUp. advance moves virtual
 * time, drains the main looper and returns the screen found by its fragment tag, or null while the
 * screen is not shown. tearDown stops the timer before resetting the hooks.
 */
package app.playback.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.sparklight.tv.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Job 8: after the inactivity timeout the standby screen asks; "keep watching" closes it and restarts the timer. */
@RunWith(RobolectricTestRunner.class)
public class StandbyScreenTest {

    private final TestScheduler clock = new TestScheduler();
    private AppCompatActivity activity;
    private StandbyTimerController timer;
    private int playbackEnded;

    @Before
    public void setUp() {
        // Installed before the controller exists, so that its timers are created on the virtual
        // clock.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        timer = new StandbyTimerController(activity, () -> playbackEnded++);
        timer.refreshStandbyTimer();
    }

    @After
    public void tearDown() {
        timer.stop();
        RxJavaHooks.reset();
    }

    private StandbyScreen advance(long amount, TimeUnit unit) {
        clock.advanceTimeBy(amount, unit);
        shadowOf(Looper.getMainLooper()).idle();
        return (StandbyScreen) activity.getSupportFragmentManager().findFragmentByTag("StandbyScreen");
    }

    @Test
    public void keepWatchingClosesTheScreenAndRestartsTheTimer() {
        // 239 minutes is one short of the timeout. The 240th minute shows the screen and clears
        // the controller's timer.
        assertNull(advance(239, TimeUnit.MINUTES));
        StandbyScreen screen = advance(1, TimeUnit.MINUTES);
        assertNotNull(screen);
        assertNull(timer.timer);

        // Keep watching releases the screen's countdown subscription, removes the fragment and
        // starts a new inactivity timer, without ending playback.
        screen.requireView().findViewById(R.id.standby_cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(screen.subscription);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("StandbyScreen"));
        assertNotNull(timer.timer);
        assertEquals(0, playbackEnded);
    }

    @Test
    public void noAnswerEndsPlayback() {
        StandbyScreen screen = advance(240, TimeUnit.MINUTES);
        // After COUNTDOWN_SECONDS - 1 one-second steps, the display reads 1 and playback has not
        // ended yet.
        for (int second = 1; second < StandbyScreen.COUNTDOWN_SECONDS; second++) {
            advance(1, TimeUnit.SECONDS);
        }
        assertEquals("1", screen.countdownView.getText().toString());
        assertEquals(0, playbackEnded);
        // The final second ends playback exactly once, and the fragment is then being removed or
        // already detached.
        advance(1, TimeUnit.SECONDS);
        assertEquals(1, playbackEnded);
        assertTrue(screen.isRemoving() || !screen.isAdded());
    }
}
