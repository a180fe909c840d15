/*
 * Binds promoted content items into rows of a recycler list. Each row shows the item's title and
 * image, and tapping the row opens the item's details. Rows are inflated from the promoted-item
 * layout, and the view holder looks up their views once when it is created.
 */
package app.offers.details;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.FrescoImage;
import com.sparklight.tv.platform.R;

import app.core.modules.ItemContext;
import app.helpers.AppHelpers;
import app.ui.adapter.BaseAdapter2;

public class PromotedItemAdapter extends BaseAdapter2<ContentData, PromotedItemAdapter.PromotedItemViewHolder> {

    @Override
    public void bind(ContentData data,
                     PromotedItemViewHolder holder, Activity activity, ItemContext itemContext) {
        holder.titleView.setText(data.getTitle());
        // The image is requested at the size the layout gives the image view, read from its layout
        // params on every bind.
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        new FrescoImage.Builder(holder.imageView)
                .source(data)
                .size(params.width, params.height)
                .load();
        // A new listener is set on every bind, so a recycled row opens the item it now shows, not
        // the one it held before.
        holder.itemView.setOnClickListener(new GoToDetailsClickListener(activity, data));
    }

    @Override
    public PromotedItemViewHolder createViewHolder(ViewGroup parent) {
        View view = AppHelpers.inflateLayout(parent, R.layout.activity_details_offer_promoted_item, parent, false);
        return new PromotedItemViewHolder(view);
    }

    public static class PromotedItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;

        public PromotedItemViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.promoted_item_title);
            imageView = v.findViewById(R.id.promoted_item_image);
        }

    }

}
