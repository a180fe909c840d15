/*
 * onCreate reads the offer id and content type from the intent extras, sets up a grid with the
 * resource's column count, and calls load. load fetches that content on the io scheduler and
 * delivers it on the main thread. show then replaces the items, sets the title to the count and
 * shows the empty text when there is nothing. The subscription is kept so onDestroy can
 * unsubscribe it.
 */
package app.offers.details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.vending.VendingManager;

import java.util.ArrayList;
import java.util.List;

import app.client.shared.connect.ui.content.ContentAdapter;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.SettingsBaseActivity;
import app.ui.content.ContentItem;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * All of an offer's content of one type (extras "offer_id" and "offer_type", as the details
 * page's summary sends them), as a grid of tiles that open their details.
 */
public class OfferSectionActivity extends SettingsBaseActivity {

    public String offerId;
    public ContentDataSource.Type type;
    public final List<ContentItem> items = new ArrayList<>();
    public ContentAdapter adapter;
    public TextView noDataView;
    public Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_section);
        offerId = getIntent().getStringExtra("offer_id");
        // load calls type.name(), so the "offer_type" extra must be present.
        type = (ContentDataSource.Type) getIntent().getSerializableExtra("offer_type");
        configureActionBar();

        RecyclerView list = findViewById(R.id.shop_list);
        list.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.shop_packages_column_count)));
        adapter = new ContentAdapter(items, this);
        list.setAdapter(adapter);
        noDataView = findViewById(R.id.no_data);
        // load runs last, because show needs the adapter and noDataView set above.
        load();
    }

    public void load() {
        // The subscription is kept so onDestroy can stop delivery after the screen goes away.
        subscription = VendingManager.getInstance().api().getOfferContent(offerId, type.name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ContentData>>() {
                    @Override
                    public void call(List<ContentData> content) {
                        show(content);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure shows an error dialog and leaves the list as it was.
                        new ErrorDialog.Builder(throwable).show(OfferSectionActivity.this);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public void show(List<ContentData> content) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // content.size() fills the format argument of the summary string for this type, so the
            // title counts what was loaded.
            actionBar.setTitle(getString(OfferSummaryAdapter.getSummaryTextByType(type), content.size()));
        }
        // Clearing first makes each delivery replace the list rather than add to it.
        items.clear();
        for (ContentData data : content) {
            items.add(new ContentItem<>(data, new PromotedItemAdapter()));
        }
        adapter.notifyDataSetChanged();
        noDataView.setText(R.string.no_offers_message);
        // The no-data text is shown only when the list is empty, for example when zero items
        // arrive.
        noDataView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isDrawerEnabled() {
        // The side drawer is switched off on this screen.
        return false;
    }

    @Override
    protected void onDestroy() {
        // This is null only if onCreate never reached load.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public ErrorDialog.OnErrorListener getOnErrorListener() {
        // Returns null, so no error listener is given.
        return null;
    }

    @Override
    public String getScreenName() {
        return "Shop/Pack Content Page";
    }

    /**
     * Does nothing, whatever the action.
     */
    @Override
    public void refreshUI(String action) {
    }
}
