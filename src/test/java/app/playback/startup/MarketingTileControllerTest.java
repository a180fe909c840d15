/*
 * Exercises MarketingTileController, which loads a named tile list from the stub backend and
 * rotates its images in a SimpleDraweeView. The computation scheduler is replaced by a
 * TestScheduler, so the rotation moves only when tick advances virtual time; tick then drains the
 * main looper, where the image is set. Loading is asynchronous, so the tests wait for
 * rotationSubscription to be assigned before ticking. tearDown stops the controller before
 * restoring the hooks, so no rotation outlives the test.
 */
package app.playback.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sparklight.tv.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import testsupport.StubBackend;
import testsupport.Wait;

/** Job 8: the marketing tiles of a tile list rotate in the splash image; the default image on error. */
@RunWith(RobolectricTestRunner.class)
public class MarketingTileControllerTest {

    private final TestScheduler clock = new TestScheduler();
    private FragmentActivity activity;
    private SimpleDraweeView image;
    private MarketingTileController controller;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        // This must be installed before the controller is created and loads, so that its timing
        // runs on the virtual clock.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        image = new SimpleDraweeView(activity);
        controller = new MarketingTileController(activity);
    }

    @After
    public void tearDown() {
        controller.stop();
        RxJavaHooks.reset();
    }

    private String shown() {
        // The assertions rely on the drawee controller's string form naming the tile image it
        // shows.
        return String.valueOf(image.getController());
    }

    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tilesRotateInListOrderAndStartOverAfterTheLast() {
        controller.load("marketing", image);
        Wait.until("the tiles to load", () -> controller.rotationSubscription != null);
        // A zero tick fires the emission due at time zero without moving the clock.
        tick(0);
        assertTrue(shown(), shown().contains("marketing-1"));
        // Each tile stays for 10 seconds. Three ticks show tiles 2 and 3, then wrap back to tile
        // 1.
        tick(10);
        assertTrue(shown(), shown().contains("marketing-2"));
        tick(10);
        assertTrue(shown(), shown().contains("marketing-3"));
        tick(10);
        assertTrue(shown(), shown().contains("marketing-1"));
    }

    @Test
    public void singleTileIsShownOnceAndNotRotated() {
        controller.load("marketing-single", image);
        Wait.until("the tile to load", () -> controller.rotationSubscription != null);
        tick(0);
        assertTrue(shown(), shown().contains("marketing-4"));
        // With a single tile, the rotation is over after the first image, so its subscription is
        // already unsubscribed.
        assertTrue(controller.rotationSubscription.isUnsubscribed());
    }

    @Test
    public void unknownTileListShowsTheDefaultImage() {
        controller.load("no-such-list", image);
        // Polls until the image holds a drawable created from the default marketing resource.
        Wait.until("the default image", () -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.default_marketing_image);
        // When the load fails, no rotation is ever set up.
        assertEquals(null, controller.rotationSubscription);
    }
}
