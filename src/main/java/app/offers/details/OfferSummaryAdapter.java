/*
 * Builds one row of offer summary entries, one per ContentDataPage, inside a reusable
 * LinearLayout. createViewHolder inflates the empty section container. bind clears that container
 * and adds an entry for each page. Each entry's title is a type-specific string formatted with the
 * page's item count, and clicking it opens the offer-details screen for that page. Pages with no
 * items are still added but are hidden.
 */
package app.offers.details;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.sparklight.tv.platform.R;

import app.core.modules.ItemContext;
import app.ui.adapter.BaseAdapter2;

import java.util.List;

public class OfferSummaryAdapter
        extends BaseAdapter2<List<ContentDataPage>, OfferSummaryAdapter.SummaryViewHolder> {

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {

        public SummaryViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public SummaryViewHolder createViewHolder(ViewGroup parent) {
        View sectionContainer = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_details_offer_summary_section, parent, false);
        return new SummaryViewHolder(sectionContainer);
    }

    @Override
    public void bind(List<ContentDataPage> summary, SummaryViewHolder holder,
                     Activity activity, ItemContext itemContext) {
        LinearLayout sectionContainer = (LinearLayout) holder.itemView;
        // The holder is recycled, so earlier entries must be removed first; without this, every
        // bind would append another full set.
        sectionContainer.removeAllViewsInLayout();
        // The weight sum is the page count, so three pages give 3, and it includes pages hidden
        // below because their size is zero.
        sectionContainer.setWeightSum(summary.size());
        // Tablets lay the entries side by side, and other devices stack them.
        sectionContainer.setOrientation(AppManager.isTablet()
                ? LinearLayout.HORIZONTAL
                : LinearLayout.VERTICAL);

        for (ContentDataPage summaryItem : summary) {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            View sectionView = inflater.inflate(R.layout.activity_details_offer_summary_item,
                    sectionContainer, false);
            TextView sectionTitle = (TextView) sectionView.findViewById(R.id.summary_item_title);
            // The page size is the format argument, so a CHANNELS page with 12 items gets
            // summary_text_channels formatted with 12.
            sectionTitle.setText(activity.getString(getSummaryTextByType(summaryItem.getType()),
                    summaryItem.getSize()));

            // GONE rather than INVISIBLE, so an empty page takes no space, although it is still
            // added and still gets a click listener.
            if (summaryItem.getSize() == 0) {
                sectionView.setVisibility(View.GONE);
            }

            sectionView.setOnClickListener(new OfferDetailsClickListener(summaryItem, activity));

            // On mobile each entry is widened to the container width, which matches the vertical
            // stacking used there.
            if (AppManager.isMobile()) {
                ViewGroup.LayoutParams layoutParams = sectionView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                sectionView.setLayoutParams(layoutParams);
            }

            sectionContainer.addView(sectionView);
        }
    }

    /**
     * Types other than channels, clips and movies all give the shows text.
     */
    static int getSummaryTextByType(ContentDataSource.Type type) {
        switch (type) {
            case CHANNELS:
                return R.string.summary_text_channels;
            case CLIPS:
                return R.string.summary_text_clips;
            case MOVIES:
                return R.string.summary_text_movies;
            default:
                return R.string.summary_text_shows;
        }
    }
}
