/*
 * Opens offer detail pages through ShopActivityTest with links from ClientInfo, then reads their
 * rows, the header button and dialogs. Each test starts from a reset backend and billing state, so
 * an offer counts as not purchased unless a test marks it.
 */
package app.offers.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.vending.billing.BillingStandIn;
import com.symerex.client.vending.constants.VendingConstants$PURCHASE_STATE;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.media.client.main.core.navigation.ClientInfo;
import testsupport.StubBackend;
import testsupport.Wait;

/**
 * An offer's details page, opened by its link: price and description, the counts of its
 * content (each opens its list), its promoted items; the header's button; a discontinued offer.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailsScreenTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        // Clears purchases an earlier test marked, since they change the header button.
        BillingStandIn.reset();
    }

    static OfferDetailsScreen openDetails(String offerId) {
        // Opened the way ShopActivityTest opens any shop link, from the offer details link for
        // this id.
        return ShopActivityTest.open(new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.getOfferDetails(offerId))));
    }

    /** The row at that position of the page, laid out. */
    static View row(OfferDetailsScreen screen, int position) {
        RecyclerView list = screen.recyclerView;
        // Measuring and laying out at 1080 by 20000 px gives every row room, so each has a view
        // holder; without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsAnOfferWithItsContentAndPromotedItems() {
        OfferDetailsScreen screen = openDetails("offer-premium");
        // Three sections: the header with the price, the content summary and the promoted items.
        Wait.until("the offer's sections", () -> screen.items.size() == 3);

        assertEquals("$14.99 | 1 month", ((TextView) row(screen, 0).findViewById(R.id.offer_details_price)).getText().toString());
        // With nothing purchased, the header's button offers the free trial.
        assertEquals("Start Free Trial", screen.actionButton.getText().toString());
        ViewGroup summary = (ViewGroup) row(screen, 1);
        assertEquals("4 Channels", ((TextView) summary.getChildAt(0).findViewById(R.id.summary_item_title)).getText().toString());
        // The middle summary entry, between channels and movies, is hidden for this offer.
        assertEquals(View.GONE, summary.getChildAt(1).getVisibility());
        assertEquals("2 Movies", ((TextView) summary.getChildAt(2).findViewById(R.id.summary_item_title)).getText().toString());

        // Tapping the channels count opens the child list for this offer, passing its id and the
        // CHANNELS type.
        summary.getChildAt(0).performClick();
        Intent section = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClientInfo.getOfferDetailsChild(), section.getDataString());
        assertEquals("offer-premium", section.getStringExtra("offer_id"));
        assertEquals(ContentDataSource.Type.CHANNELS, section.getSerializableExtra("offer_type"));

        // The promoted row opens the details of movie m-7.
        row(screen, 2).performClick();
        assertEquals(ClientInfo.getMovieDetails("m-7", "movie"), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aHeldOfferWithoutPartnerAccountOffersToRegister() {
        // Marks the offer's SKU as purchased; with no partner account the button becomes Register
        // and opens the partner's registration page.
        BillingStandIn.setPurchased("sku-premium-monthly", VendingConstants$PURCHASE_STATE.PURCHASED);
        OfferDetailsScreen screen = openDetails("offer-premium");
        Wait.until("the offer", () -> !screen.items.isEmpty());

        assertEquals("Register", screen.actionButton.getText().toString());
        screen.actionButton.performClick();
        assertEquals("https://register.example.com/filmmax", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDiscontinuedOfferShowsItsDialog() {
        // offer-sports is discontinued: a dialog opens and the page lists no items.
        OfferDetailsScreen screen = openDetails("offer-sports");
        Wait.until("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Offer Discontinued", shadowOf(dialog).getTitle().toString());
        assertTrue(screen.items.isEmpty());
    }
}
