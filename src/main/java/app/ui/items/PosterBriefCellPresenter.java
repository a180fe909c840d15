/*
 * Lays out and binds poster cells for a brief poster list. createViewHolder inflates the cell
 * layout, and the holder looks up its thumbnail and two text views once. bind hands the content to
 * the shared cellBinder, then adds an accessibility label and a tag. The holder's getters are how
 * those views are exposed, so a view missing from the layout comes back as null there.
 */
package app.ui.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.core.modules.ItemContext;
import app.ui.adapter.BaseAdapter2;
import app.tv.client.common.ui.presenter.list.binder.CellBinder;
import app.tv.client.common.ui.presenter.list.binder.DefaultCellBinder;
import app.ui.module.BaseModuleHolder;

import java.util.List;

public class PosterBriefCellPresenter extends BaseAdapter2<ContentData, PosterBriefCellPresenter.PosterBriefCellHolder> {
    public CellBinder cellBinder = new DefaultCellBinder<>();

    @Override
    public int getSpanCountResourceInt() {
        // Returns the id of an integer resource holding the span count, not the count itself.
        return R.integer.module_poster_brief_spancount;
    }

    @Override
    public PosterBriefCellHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_poster_brief_item, parent, false);
        return new PosterBriefCellHolder(view);
    }

    @Override
    public void bind(ContentData content, PosterBriefCellHolder holder, Activity activity, ItemContext context) {
        cellBinder.bind(content,holder, activity, context);

        List<String> metadata = content.formatMetadata();
        // Only the first formatted metadata string becomes the content description; with an empty
        // list the description is left as it was.
        if (!metadata.isEmpty()) {
            // This runs after cellBinder.bind, so it replaces any description the binder may have
            // set.
            holder.itemView.setContentDescription(metadata.get(0));
        }
        // The content id is stored as the view tag, so each bound view can be mapped back to its
        // item.
        holder.itemView.setTag(content.getId());
    }

    public static class PosterBriefCellHolder extends BaseModuleHolder {
        public ImageView thumbView;
        public TextView mPrimaryTitleText;
        public TextView primaryText;

        public PosterBriefCellHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.cell_thumb);
            primaryText = view.findViewById(R.id.primary_metadata);
            mPrimaryTitleText = view.findViewById(R.id.primary_metadata_title);
        }

        @Nullable
        @Override
        public ImageView getImageView() {
            return thumbView;
        }

        @Nullable
        @Override
        public TextView getPrimary() {
            return primaryText;
        }

        @Override
        public TextView getPrimaryTitle() {
            return mPrimaryTitleText;
        }

        @Override
        public View getDetailsNavigationView() {
            // The thumbnail is both the image target and the details navigation view.
            return thumbView;
        }
    }
}
