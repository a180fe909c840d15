/*
 * Checks that DmaPresenter tells its owner about a market-area change only while the overlay
 * supplier returns false. The presenter subscribes to the app's shared IpLocationManager, and the
 * test feeds DMA values into it and counts the owner's calls. Two updates before the looper idles
 * yield one call. A later update while the overlay is up yields none.
 */
package app.playback.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.symerex.client.connect.core.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di.location.IpLocationManager;
import rx.Subscription;

/** A change of market area reaches the player's owner, unless an overlay is up. */
@RunWith(RobolectricTestRunner.class)
public class DmaPresenterTest {

    private int changes;
    private boolean overlay;

    @Test
    public void dmaChangeIsToldOnlyWithoutOverlay() {
        IpLocationManager locations = AppManager.getDependencyProvider().provideIpLocationManager();
        DmaPresenter presenter = new DmaPresenter(new DmaPresenter.DmaPresenterOwner() {
            @Override
            public void onDmaChanged() {
                changes++;
            }
        }, () -> overlay);
        Subscription subscription = presenter.start(locations);

        locations.updateDma("501");
        locations.updateDma("502");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes);

        overlay = true;
        locations.updateDma("503");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes);
        // The location manager is shared across the app, so the test unsubscribes to keep this
        // presenter from reacting to later updates.
        subscription.unsubscribe();
    }
}
