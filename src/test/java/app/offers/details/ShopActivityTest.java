/*
 * Drives the shop through the screens and links the app itself resolves, with the stub backend and
 * BillingStandIn reset before each test. open resolves an intent against the manifest and builds
 * the matching activity, and openShop waits for the offers to load. cell finds the laid-out row of
 * a tab, and button reads its purchase button. Each test seeds held offers, sign-in or backend
 * state first, then clicks a cell or a sheet item. It then checks the dialog shown, the intent
 * started, or the requests BillingStandIn recorded. manage and clickItem open the Manage action
 * sheet of the first held offer and pick one of its items by title.
 */
package app.offers.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sparklight.tv.platform.R;
import com.symerex.client.vending.billing.BillingStandIn;
import com.symerex.client.connect.mobile.ShellSupport;
import com.symerex.client.connect.mobile.login.AbstractLoginActivity;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.mobile.menu.MenuLayout;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.constants.VendingConstants$PURCHASE_STATE;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import app.media.client.main.core.navigation.ClientInfo;
import app.purchase.OfferPriceFormatter;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/**
 * The shop as the app opens it (its link, resolved through the manifest): browsing the two
 * tabs, opening an offer, buying or starting a trial (the billing stand-in answers unpaid), and
 * managing a held offer. The user holds an offer only when a test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        // Both resets run before every test, because backend state and held offers would otherwise
        // leak from one test into the next.
        StubBackend.reset();
        BillingStandIn.reset();
    }

    /** Opens the screen a link of the app leads to, as Navigator does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        // Limiting the intent to this package means only the app's own manifest entries can match,
        // never another installed activity.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A null result means no activity in the manifest handles the link, and the assertion
        // reports the intent itself.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen for " + intent, info);
        try {
            Class<T> screen = (Class<T>) Class.forName(info.activityInfo.name);
            // setup() takes the activity through create, start and resume, so its views exist when
            // it is returned.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static ShopActivity openShop() {
        final ShopActivity shop = open(new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.getShop())));
        // The shop's idling resource turns idle once the offers are in. Tests read offersByTab and
        // the cells only after this.
        Wait.until("the offers", () -> shop.idlingResource.isIdle());
        return shop;
    }

    /** The cell of the offer at that position of a tab. */
    static View cell(ShopActivity shop, int tab, int position) {
        // Running pending main-thread work first lets the ViewPager attach its pages before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = shop.findViewById(R.id.shop_view_pager);
        RecyclerView list = null;
        // The pager's children are not guaranteed to be in tab order. Each page is therefore
        // matched by comparing its adapter with the adapter held for the requested tab. If no page
        // matches, list stays null and the measure call below fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView page = pager.getChildAt(i).findViewById(R.id.shop_list);
            if (page.getAdapter() == shop.pagerAdapter.tabHolders.get(tab).adapter) {
                list = page;
            }
        }
        // The 20000-pixel height lets every offer in the tab be laid out at once. A shorter list
        // would leave later positions without a view holder, and findViewHolderForAdapterPosition
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String button(View cell) {
        return ((TextView) cell.findViewById(R.id.shop_package_purchase_btn)).getText().toString();
    }

    @Test
    public void browsesAvailableAndPurchasedTabs() throws Exception {
        SignIn.viewer();
        // The shell is launched and followed to its main screen, so the shop is reached through
        // the side menu as a user would reach it.
        Activity main = ShellSupport.open(ShellSupport.next(ShellSupport.launch()));
        MenuLayout menu = main.findViewById(R.id.menu_layout);
        int row = 0;
        // The loop scans the menu for the row whose type is ShopActivity. If there is no such row,
        // get runs past the end and throws.
        while (!"ShopActivity".equals(menu.menuItems.get(row).getType())) {
            row++;
        }
        menu.menuListView.performItemClick(null, row, row);
        // The menu click only queues the next intent. open then builds the screen it resolves to.
        ShopActivity shop = open(ShellSupport.next(main));
        Wait.until("the offers", () -> shop.idlingResource.isIdle());

        assertEquals("Available", shop.pagerAdapter.getPageTitle(0));
        assertEquals("Purchased", shop.pagerAdapter.getPageTitle(1));
        // With nothing held, all five catalogue offers sit on the Available tab, which the later
        // tests use as their baseline.
        assertEquals(5, shop.pagerAdapter.offersByTab.get(0).size());
        assertEquals("Subscribe", button(cell(shop, 0, 0)));
        assertEquals("Start Free Trial", button(cell(shop, 0, 1)));
        assertEquals("$9.99 | 1 month",
                ((TextView) cell(shop, 0, 0).findViewById(R.id.shop_package_price)).getText().toString());
        // A discontinued offer can no longer be bought: no button.
        assertEquals(View.GONE, cell(shop, 0, 2).findViewById(R.id.shop_package_purchase_btn).getVisibility());
        // The Purchased tab holds no offers, so its no-data text is shown in place of a list.
        assertEquals(View.VISIBLE, shop.pagerAdapter.tabHolders.get(1).noDataView.getVisibility());
        assertEquals("There are no offers to show.", shop.pagerAdapter.tabHolders.get(1).noDataView.getText().toString());
    }

    @Test
    public void heldOffersMoveToPurchasedOldestFirst() {
        BillingStandIn.setPurchased("sku-premium-monthly", VendingConstants$PURCHASE_STATE.TRIAL_ACTIVE);
        BillingStandIn.setPurchased("sku-basic-monthly", VendingConstants$PURCHASE_STATE.PURCHASED);
        ShopActivity shop = openShop();

        // Holding two offers moves them out of Available, which drops from 5 to 3.
        assertEquals(3, shop.pagerAdapter.offersByTab.get(0).size());
        // Premium is marked as held before basic, yet basic is expected first. The order on this
        // tab is therefore not the order in which the offers were marked as held.
        assertEquals(Arrays.asList("offer-basic", "offer-premium"), Arrays.asList(
                shop.pagerAdapter.offersByTab.get(1).get(0).getOfferId(),
                shop.pagerAdapter.offersByTab.get(1).get(1).getOfferId()));
        assertEquals("Manage", button(cell(shop, 1, 0)));
        assertEquals(View.GONE, shop.pagerAdapter.tabHolders.get(1).noDataView.getVisibility());
    }

    @Test
    public void closingTheErrorClosesTheShop() {
        // This backend call makes vending report itself unavailable, so loading the shop ends in
        // the error dialog.
        StubBackend.call("PUT", "/test/vending?available=false");
        ShopActivity shop = openShop();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the error finishes the shop, not just the dialog.
        Wait.until("the shop to close", shop::isFinishing);
    }

    @Test
    public void opensTheDetailsOfAnOfferOrAService() {
        ShopActivity shop = openShop();

        // Tapping the image of row 0 opens the details of offer-basic for a result. The result
        // comes back under request code 39324, the same code the unsubscribe flow uses below.
        cell(shop, 0, 0).findViewById(R.id.shop_package_image).performClick();
        ShadowActivity.IntentForResult details = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(ClientInfo.getOfferDetails("offer-basic"), details.intent.getDataString());
        assertEquals(39324, details.requestCode);

        // Row 4 is a partner offer. Tapping its description area opens the external offer-details
        // link instead of the in-app one.
        cell(shop, 0, 4).findViewById(R.id.shop_package_description_area).performClick();
        assertEquals(ClientInfo.getExternalOfferDetails("offer-partner"),
                shadowOf(shop).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void subscribingIsRefusedByThePurchasePolicy() throws Exception {
        SignIn.viewer();
        ShopActivity shop = openShop();

        cell(shop, 0, 0).findViewById(R.id.shop_package_purchase_btn).performClick();
        // Both conditions are awaited: the purchase request has reached BillingStandIn, and the
        // refusal dialog is up.
        Wait.until("the policy message", () -> !BillingStandIn.purchaseRequests().isEmpty()
                && ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(Collections.singletonList("sku-basic-monthly"), BillingStandIn.purchaseRequests());
        assertEquals("Purchases cannot be made in this app. Please subscribe on our website.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the refusal, the price formatter's flow is back to idle and the offer is still not
        // held, so a refused purchase leaves no pending state.
        assertEquals("idle", OfferPriceFormatter.getInstance().getFlow().getState());
        assertFalse(VendingManager.getInstance().getOffer("offer-basic").isPurchased());

        cell(shop, 0, 1).findViewById(R.id.shop_package_purchase_btn).performClick();
        // The trial button of row 1 sends its request with " trial" after the SKU, which is the
        // form BillingStandIn records it in.
        Wait.until("the trial request", () -> BillingStandIn.purchaseRequests().size() == 2);
        assertEquals("sku-premium-monthly trial", BillingStandIn.purchaseRequests().get(1));
    }

    @Test
    public void aSignedOutUserIsAskedToSignInFirst() {
        // No SignIn call here, so the shop is used signed out.
        ShopActivity shop = openShop();

        cell(shop, 0, 0).findViewById(R.id.shop_package_purchase_btn).performClick();
        assertEquals(LoginActivity.class.getName(), ShellSupport.className(ShellSupport.next(shop)));
        // The login screen is closed without signing in, by sending its dismissal broadcast. The
        // purchase must not start afterwards.
        LocalBroadcastManager.getInstance(shop).sendBroadcast(new Intent(AbstractLoginActivity.ACTION_LOGIN_SCREEN_DISMISSED));
        assertTrue(BillingStandIn.purchaseRequests().isEmpty());
    }

    @Test
    public void noPurchaseStartsOutsideTheServiceArea() throws Exception {
        SignIn.viewer();
        // A null DMA here stands for a location outside any served market area.
        putJson("/test/location", "{\"dma\": null}");
        ShopActivity shop = openShop();

        cell(shop, 0, 0).findViewById(R.id.shop_package_purchase_btn).performClick();
        // The wait ends when the backend has logged the DMA lookup. The looper is then idled so
        // the app handles the answer before the checks run.
        Wait.until("the location check", () -> StubBackend.call("GET", "/test/requests").contains("/location/v1/dma"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BillingStandIn.purchaseRequests().isEmpty());
        assertEquals("idle", OfferPriceFormatter.getInstance().getFlow().getState());
    }

    /** Clicks Manage on the first held offer and returns the action sheet it opens. */
    static AlertDialog manage(ShopActivity shop) throws Exception {
        // Row 0 of the Purchased tab is the first held offer, whose button reads Manage.
        cell(shop, 1, 0).findViewById(R.id.shop_package_purchase_btn).performClick();
        Wait.until("the action sheet", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void clickItem(AlertDialog sheet, String title) {
        // Items are found by title, so tests do not depend on an item's position, which changes
        // with the offer, such as Open App for a partner offer.
        shadowOf(sheet).clickOnItem(Arrays.asList(shadowOf(sheet).getItems()).indexOf(title));
    }

    @Test
    public void unsubscribesFromAHeldOffer() throws Exception {
        SignIn.viewer();
        BillingStandIn.setPurchased("sku-premium-monthly", VendingConstants$PURCHASE_STATE.PURCHASED);
        ShopActivity shop = openShop();

        AlertDialog sheet = manage(shop);
        assertEquals(Arrays.asList("Register", "Pricing", "Terms & Conditions", "Unsubscribe", "Download App"),
                Arrays.asList(shadowOf(sheet).getItems()).stream().map(Object::toString).collect(Collectors.toList()));
        // Unsubscribe opens a confirmation screen for a result, not a direct cancel.
        clickItem(sheet, "Unsubscribe");
        ShadowActivity.IntentForResult request = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(39324, request.requestCode);

        // The intent is copied before opening, because open sets the package on the intent it
        // receives.
        UnsubscribeActivity confirm = open(new Intent(request.intent));
        assertEquals("Premium Movies", ((TextView) confirm.findViewById(R.id.unsubscribe_name)).getText().toString());
        confirm.findViewById(R.id.unsubscribe_confirm).performClick();
        // Robolectric does not deliver results between activities on its own. The confirmation's
        // result code and intent are handed to the shop here, which triggers its refresh.
        shadowOf(shop).receiveResult(request.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());

        // The refresh is asynchronous. The wait ends when the offer has left Purchased and
        // Available is back to all five.
        Wait.until("the shop to show the offer as available again", () -> shop.pagerAdapter.offersByTab.get(1).isEmpty()
                && shop.pagerAdapter.offersByTab.get(0).size() == 5);
        assertEquals(Collections.singletonList("sku-premium-monthly"), BillingStandIn.cancelledSkus());
    }

    @Test
    public void aPrepaidOfferCannotBeUnsubscribed() throws Exception {
        SignIn.viewer();
        BillingStandIn.setPurchased("sku-basic-monthly", VendingConstants$PURCHASE_STATE.PREPAID);
        ShopActivity shop = openShop();

        AlertDialog sheet = manage(shop);
        clickItem(sheet, "Unsubscribe");

        // A prepaid offer gets a notice in place of the confirmation screen, and no activity is
        // started.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This is a prepaid offer and cannot be cancelled here.", shadowOf(notice).getMessage().toString());
        assertEquals(null, shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void opensTheInstalledPartnerAppAndItsRegistration() throws Exception {
        SignIn.viewer();
        ComponentName partner = new ComponentName("com.partner.app", "com.partner.app.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The partner activity is registered with a launcher filter so the package manager reports
        // the partner app as installed. That makes Open App appear in the sheet and gives the
        // launch a component to resolve.
        packages.addActivityIfNotPresent(partner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(partner, launcher);
        BillingStandIn.setPurchased("sku-partner-monthly", VendingConstants$PURCHASE_STATE.PURCHASED);
        ShopActivity shop = openShop();

        // manage is called again before each item, because every item is picked from a freshly
        // opened sheet.
        clickItem(manage(shop), "Open App");
        assertEquals(partner, shadowOf(shop).getNextStartedActivity().getComponent());

        clickItem(manage(shop), "Register");
        assertEquals("https://register.example.com/streamplus", shadowOf(shop).getNextStartedActivity().getDataString());

        clickItem(manage(shop), "Pricing");
        AlertDialog pricing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("StreamPlus", shadowOf(pricing).getTitle().toString());
        assertEquals("$7.99 / 1 month", shadowOf(pricing).getMessage().toString());
    }

    static void putJson(String path, String json) throws Exception {
        // The backend answers a successful PUT with 204 and no body. Any other code fails the test
        // at the point where the state was set.
        assertEquals(204, StubBackend.open("PUT", path, json, null).getResponseCode());
    }
}
