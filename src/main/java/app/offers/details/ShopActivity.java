/*
 * Shop screen that lists purchasable offers in tabbed pages. onCreate builds the pager and tabs,
 * creates a ShopPresenterImpl bound to this view, and asks it to load data once the startup
 * sequence completes. displayItems, showError and the loading methods are the ShopView callbacks
 * that show the results. Tapping an offer opens a details screen with request code 39324, and a
 * successful result from that screen triggers an unsubscribe through OfferPriceFormatter. The
 * idling watcher is busy from creation until items or an error are shown.
 */
package app.offers.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.util.NetworkUtil;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.constants.VendingConstants$PURCHASE_STATE;
import com.sparklight.tv.platform.R;

import app.util.idling.IdlingResources;
import app.util.idling.IdlingResourceWatcher;
import app.tv.client.connect.core.StartupListener;
import app.core.config.dictionary.ClientDictionary;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.purchase.OfferPriceFormatter;
import app.tv.client.connect.core.purchase.ShopPresenter;
import app.tv.client.connect.core.purchase.ShopPresenterImpl;
import app.tv.client.connect.core.purchase.ShopView;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.SettingsBaseActivity;
import app.tv.client.vending.Offer;

import java.util.List;

public class ShopActivity extends SettingsBaseActivity implements ShopView {

    public TabLayout tabLayout;
    public ProgressBar spinner;
    public ShopPresenter presenter;
    public ShopPagerAdapter pagerAdapter;
    public IdlingResourceWatcher idlingResource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() only schedules the activity to close, so the rest of onCreate still runs and
        // the views and presenter are still set up.
        if (!FeatureFlags.getEnableShop()) {
            finish();
        }

        setContentView(R.layout.activity_shop);
        isCreated = true;
        // Main-looper handler that refreshUI uses to post reloads onto the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        idlingResource = IdlingResources.newIdlingResourceWatcher(this);
        isLoading = true;
        // Stays busy until displayItems or showError calls idle().
        idlingResource.busy();

        setupActionBar();
        setupViews();
        spinner = (ProgressBar) findViewById(R.id.shop_spinner);

        ViewPager packages = (ViewPager) findViewById(R.id.shop_view_pager);

        pagerAdapter = new ShopPagerAdapter(this, this);

        packages.setAdapter(pagerAdapter);
        // Tablets place the tab strip at the bottom, and other devices use the top tabs view.
        tabLayout = (TabLayout) findViewById(AppManager.isTablet()
                ? R.id.tabs_bottom
                : R.id.tabs);

        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(packages);

        if (presenter == null) {
            presenter = new ShopPresenterImpl(this);
        }

        showLoading();

        // Loading waits for startup to finish. The null check covers a presenter already cleared
        // by onDestroy before startup completed.
        subscribeToStartupSequence(new StartupListener() {
            @Override
            public void onStartupCompleted() {
                if (presenter != null) {
                    presenter.loadData();
                }
            }
        });
    }

    @Override
    public String getScreenName() {
        return "Shop/Store Page";
    }

    @Override
    public void displayItems(List<Offer> offers) {
        if (tabLayout.getVisibility() != View.VISIBLE) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        // Regroups the offers into the existing tab lists and refreshes any tab pages already
        // built.
        pagerAdapter.updateWithData(offers);
        idlingResource.idle();
    }

    @Override
    public void onDescriptionButtonClicked(Offer offer) {
        if (offer.isService()) {
            // Service offers go to the external details screen and other offers to the regular
            // one. Both use request code 39324, which onActivityResult checks.
            Navigator.goTo(this, ClientInfo.getExternalOfferDetails(offer.getOfferId()), null, 39324);
        } else {
            Navigator.goTo(this, ClientInfo.getOfferDetails(offer.getOfferId()), null, 39324);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The offer is looked up from the "offerId" extra whenever data is present, whatever the
        // request code; only the check below decides whether to act on it.
        Offer offer = null;
        if (data != null) {
            String offerId = data.getStringExtra("offerId");
            offer = VendingManager.getInstance().getOffer(offerId);
        }
        if (requestCode == 39324 && resultCode == RESULT_OK && offer != null) {
            // A TRIAL_ACTIVE purchase state sets isTrial, which is passed to unsubscribe along
            // with the offer details.
            boolean isTrial = offer.getPurchaseState() == VendingConstants$PURCHASE_STATE.TRIAL_ACTIVE;
            // The formatter is pointed at this activity before unsubscribe is called on it.
            OfferPriceFormatter.getInstance().setCurrentActivity(this);
            OfferPriceFormatter.getInstance().unsubscribe(offer.getOfferDetails(), isTrial, null);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onViewDetached();
        }
        // presenter is cleared only on a real destroy; during a configuration change it is
        // detached but left set.
        if (!isChangingConfigurations()) {
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open navigation drawer and leaves the screen only when the drawer
        // is already closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setTitle(ClientDictionary.getInstance().getString(R.string.shop_activity_name));
        }
    }

    @Override
    public void refreshUI(final String tag) {
        // The tag is not used, so every refresh posts a full reload to the main thread, and it is
        // skipped if the presenter has been cleared.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.loadData();
                }
            }
        });
    }

    @Override
    public void showLoading() {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {
        // With a throwable, the dialog is built from it. Without one, the type depends on
        // connectivity: SERVER_ERROR when the network is available, otherwise NETWORK_ERROR.
        ErrorType errorType = ErrorType.NETWORK_ERROR;
        if (throwable != null) {
            new ErrorDialog.Builder(throwable).show();
        } else {
            errorType = NetworkUtil.isNetworkAvailable(getApplicationContext())
                    ? ErrorType.SERVER_ERROR
                    : ErrorType.NETWORK_ERROR;
            new ErrorDialog.Builder(errorType).show();
        }

        // The watcher is marked idle here as well as in displayItems, so a failed load also ends
        // the busy state.
        idlingResource.idle();
    }

    @Override
    public ErrorDialog.OnErrorListener getOnErrorListener() {
        // Dismissing any error dialog closes the shop screen.
        return new ErrorDialog.OnErrorListener() {
            @Override
            public void onUserDismissedError(ErrorType errorType) {
                finish();
            }
        };
    }
}
