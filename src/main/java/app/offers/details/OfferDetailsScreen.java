/*
 * super.onCreate builds the page through OfferDetailsActivity, which calls populateItems. That
 * call adds the header item and asks the presenter for sections. The presenter answers with
 * onSectionsLoaded, which appends one summary row and then one item per promoted content, or with
 * onSectionsFailedToLoad. The span lookup gives ContentData items one column each and every other
 * item the full width. The presenter is cancelled on destroy.
 */
package app.offers.details;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.mobile.shop.BaseOfferDetailsModel;

import java.util.ArrayList;
import java.util.List;

import app.log.AnalyticsLogger;
import app.ui.content.ContentItem;

/**
 * The details page of an offer (a pack, or a partner's service): its price and description
 * with the header's button, then how many channels, shows, movies and clips it holds (each
 * opens its list), then its promoted items. Promoted items share a row by the column count;
 * the other rows span the page.
 */
public class OfferDetailsScreen extends OfferDetailsActivity implements OffersPresenter.OffersView {

    public OffersPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // OfferDetailsActivity binds the header with offerBinder on phones, so it exists first.
        offerBinder = new OfferMetadataAdapter();
        presenter = new OffersPresenter(this);
        super.onCreate(savedInstanceState);
        // recyclerView and layoutManager must already be set by super.onCreate for these two
        // calls.
        recyclerView.addItemDecoration(new PromotedItemDecoration(this));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with 3 columns the header and summary rows span 3, and the promoted
                // items fill three to a row.
                return items.get(position).getData() instanceof ContentData ? 1 : getColumnCount();
            }
        });
    }

    @Override
    public BaseOfferDetailsModel createOfferModel() {
        return new BaseOfferDetailsModel(this);
    }

    @Override
    public int getColumnCount() {
        return AppManager.isTablet() ? COLUMNS_TABLET : COLUMNS_MOBILE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void populateItems(OfferActionModel model) {
        // The header is always the first item, ahead of anything the sections add.
        items.add(new ContentItem<>(model, offerBinder));
        presenter.loadSections(model.offer);
    }

    @Override
    public void onSectionsLoaded(List<ContentDataPage> pages) {
        List<ContentDataPage> summary = new ArrayList<>();
        List<ContentData> promoted = new ArrayList<>();
        for (ContentDataPage page : pages) {
            // Aggregator-list pages become promoted tiles; every other page goes, in its original
            // order, into the single summary row.
            if (page.getType() == ContentDataSource.Type.AGGREGATOR_LIST) {
                promoted.addAll(page.getData());
            } else {
                summary.add(page);
            }
        }
        items.add(new ContentItem<>(summary, new OfferSummaryAdapter()));
        for (ContentData item : promoted) {
            items.add(new ContentItem<>(item, new PromotedItemAdapter()));
        }
        // The whole list is refreshed once after all new rows are added; the spinner hides on
        // success and on failure alike.
        adapter.notifyDataSetChanged();
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onSectionsFailedToLoad(Throwable throwable) {
        AnalyticsLogger.getLog().e(OfferActions.TAG, "offer sections failed to load: {}", throwable);
        // On failure only the header stays on the page.
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The presenter is cancelled before the activity tears down, so its results stop arriving.
        presenter.cancel();
        super.onDestroy();
    }
}
