/*
 * Checks that the offer section screen, opened from an offer-details child link with an offer id
 * and the channels content type, loads that offer's four channels and titles itself "4 Channels".
 * It also checks that tapping the first row starts the channel-details link for ch9.
 */
package app.offers.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.client.main.core.navigation.ClientInfo;
import testsupport.StubBackend;
import testsupport.Wait;

/** One kind of an offer's content, as the details page's summary opens it. */
@RunWith(RobolectricTestRunner.class)
public class OfferSectionActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Test
    public void listsTheChannelsOfAnOfferAndOpensOne() {
        // The link is resolved through the app's manifest by ShopActivityTest.open, so this checks
        // that the manifest routes it to OfferSectionActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.getOfferDetailsChild()))
                .putExtra("offer_id", "offer-premium")
                .putExtra("offer_type", ContentDataSource.Type.CHANNELS);
        OfferSectionActivity section = ShopActivityTest.open(intent);
        // Items load asynchronously, so the title and rows are only checked once all four channels
        // are in.
        Wait.until("the channels", () -> section.items.size() == 4);

        assertEquals("4 Channels", section.getSupportActionBar().getTitle().toString());
        RecyclerView list = section.findViewById(R.id.shop_list);
        // A RecyclerView under Robolectric has no size and binds no rows until it is measured and
        // laid out. Without this, findViewHolderForAdapterPosition(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ClientInfo.detailsLink(R.string.path_channel_details, "channel", "ch9"),
                shadowOf(section).getNextStartedActivity().getDataString());
    }
}
