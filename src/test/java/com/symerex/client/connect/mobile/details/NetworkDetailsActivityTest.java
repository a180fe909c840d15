/*
 * Opens NetworkDetailsActivity from a network deep link and checks the FeaturedNetworkFragment it
 * hosts: the network id argument, the name shown, that every item in its sections belongs to the
 * network, and that a recreated screen holds one page. start returns the controller so a test can
 * recreate the activity, while open returns the activity itself.
 */
package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.FeaturedNetworkFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.shared.common.features.mobile.content.sections.SectionItem;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class NetworkDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    /**
     * setup runs create, start and resume; the controller stays usable for recreate.
     */
    static ActivityController<NetworkDetailsActivity> start(String link) {
        return Robolectric.buildActivity(NetworkDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                .setup();
    }

    static NetworkDetailsActivity open(String link) {
        return start(link).get();
    }

    @Test
    public void showsTheNetworksOwnContent() {
        // The itemDisplayName query parameter, with + decoded to a space, becomes the name shown.
        NetworkDetailsActivity activity = open("sparklight://app/details/network/net-2?itemDisplayName=City+Networks");

        FeaturedNetworkFragment page = (FeaturedNetworkFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.featured_child_container);
        // The fragment receives the network id under the "network" argument key.
        assertEquals("net-2", page.getArguments().getString("network"));
        assertEquals("City Networks", ((TextView) activity.findViewById(R.id.item_name)).getText().toString());

        // The sections are only read once the fragment reports its data loaded.
        Wait.until("the network's sections", () -> page.dataLoaded);
        // An empty list is rejected so that the loop below cannot pass vacuously.
        assertFalse(page.sections.isEmpty());
        for (SectionItem section : page.sections) {
            for (ContentData item : section.getData().getData()) {
                // Night Shift (s-2) is net-2's series
                assertTrue(item.getTitle(), "net-2".equals(item.network_id) || "s-2".equals(item.series_id));
            }
        }
    }

    /** Issue 25: a recreated network page shows one page of the network. */
    @Test
    public void aRecreatedScreenShowsOnePage() {
        // recreate destroys and rebuilds the activity from its saved state; a single fragment
        // afterwards shows that no second page is added over the restored one.
        NetworkDetailsActivity activity = start("sparklight://app/details/network/net-2").recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        FeaturedNetworkFragment page = (FeaturedNetworkFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.featured_child_container);
        assertEquals("net-2", page.getArguments().getString("network"));
    }

    @Test
    public void withoutADisplayNameTheNetworkIdIsShown() {
        // Without itemDisplayName, the id from the path is shown as the name.
        NetworkDetailsActivity activity = open("sparklight://app/details/network/net-3");

        assertEquals("net-3", ((TextView) activity.findViewById(R.id.item_name)).getText().toString());
    }
}
