/*
 * A single test opens the featured page from a service link and checks the display name, the empty
 * toolbar title, the offer ids passed to the child fragment, and that the fragment's sections
 * request reached the stub backend. It then sends two local broadcasts: a UI refresh, which must
 * not add fragments, and a market update, after which a new child fragment must replace the old
 * one.
 */
package com.symerex.client.connect.mobile.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sparklight.tv.platform.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.screens.SettingsBaseActivity;
import app.offers.details.ShopActivityTest;
import testsupport.StubBackend;
import testsupport.Wait;

/** A partner service's featured page, opened by its link; a market (DMA) change rebuilds it. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedServiceActivityTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class; the test resets it itself.
        StubBackend.ensureRunning();
    }

    @Test
    public void showsTheServicesSectionsAndRebuildsThemOnAMarketChange() {
        StubBackend.reset();
        // itemDisplayName supplies the name in item_name, and offer_ids becomes the fragment's
        // ARG_OFFER_IDS argument.
        Uri link = Uri.parse(ClientInfo.getScheme() + "://app/service?offer_ids=offer-partner"
                + "&itemDisplayName=StreamPlus&id=offer-partner");
        FeaturedServiceActivity page = ShopActivityTest.open(new Intent(Intent.ACTION_VIEW, link));

        assertEquals("StreamPlus", ((TextView) page.findViewById(R.id.item_name)).getText().toString());
        // The toolbar title stays empty; the name appears in item_name instead.
        assertEquals("", page.mToolbar.getTitle().toString());
        FeaturedServiceFragment fragment = (FeaturedServiceFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.featured_child_container);
        assertEquals("offer-partner", fragment.argument(FeaturedServiceFragment.ARG_OFFER_IDS));
        // Polls the stub backend's request log until the sections path for this offer appears.
        Wait.until("the service's sections", () -> StubBackend.call("GET", "/test/requests")
                .contains("/aggregator/v1/screens/service~offer-partner/sections"));

        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent(SettingsBaseActivity.ACTION_REFRESH_UI));
        Wait.until("the refresh", () -> true);
        // The refresh leaves exactly one fragment in the activity.
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent(SettingsBaseActivity.ACTION_DMA_UPDATE));
        // Compares by identity, so the wait ends only when a different instance occupies the
        // container.
        Wait.until("the page to be rebuilt", () -> page.getSupportFragmentManager()
                .findFragmentById(R.id.featured_child_container) != fragment);
        // Issue 25: the new page takes the old one's place
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
    }
}
