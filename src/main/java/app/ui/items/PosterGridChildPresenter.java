/*
 * Builds and binds the child cells of a poster grid; the holder finds an image and one text view.
 * bind sets an accessibility label from the content, hands the rest to cellBinder, then tags the
 * view with the content id. The holder getters expose those two views, and the image also serves
 * as the details navigation view.
 */
package app.ui.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.core.modules.ItemContext;
import app.ui.adapter.BaseAdapter2;
import app.tv.client.common.ui.presenter.list.binder.CellBinder;
import app.tv.client.common.ui.presenter.list.binder.DefaultCellBinder;
import app.ui.module.BaseModuleHolder;

import java.util.List;

public class PosterGridChildPresenter extends BaseAdapter2<ContentData, PosterGridChildPresenter.PosterGridChildHolder>{
    public CellBinder cellBinder = new DefaultCellBinder<>();

    @Override
    public int getSpanCountResourceInt() {
        // An integer resource id for the span count, not the count.
        return R.integer.module_item_poster_grid_spancount;
    }

    @Override
    public PosterGridChildHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_poster_grid_child_item, parent, false);
        return new PosterGridChildPresenter.PosterGridChildHolder(view);
    }

    @Override
    public void bind(ContentData content, PosterGridChildHolder holder, Activity activity, ItemContext context){
        List<String> metadata = content.formatMetadata();
        // The description is set before cellBinder runs, so any description the binder applies
        // replaces it; an empty metadata list leaves it untouched.
        if (!metadata.isEmpty()) {
            holder.itemView.setContentDescription(metadata.get(0));
        }
        cellBinder.bind(content, holder, activity, context);

        holder.itemView.setTag(content.getId());
    }

    public static class PosterGridChildHolder extends BaseModuleHolder {

        public ImageView mImage;
        public TextView mPrimaryText;

        public PosterGridChildHolder(View view) {
            super(view);

            mImage = view.findViewById(R.id.cell_thumb);
            mPrimaryText = view.findViewById(R.id.primary_metadata);
        }

        @Override
        public ImageView getImageView() {
            return mImage;
        }

        @Override
        public TextView getPrimary() {
            return mPrimaryText;
        }

        @Override
        public View getDetailsNavigationView() {
            // Details navigation goes through the image, the same view returned by getImageView.
            return mImage;
        }
    }
}
