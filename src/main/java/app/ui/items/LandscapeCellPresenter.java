/*
 * Inflates the landscape cell layout into a holder and hands binding to a CellBinder, which
 * reaches the views only through the holder's getters. The holder looks up its views once, in its
 * constructor. It exposes the whole cell as the details target. Subclasses such as the grid cell
 * override only what differs, like the span count.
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
import app.tv.client.common.ui.presenter.list.binder.CellBinder;
import app.tv.client.common.ui.presenter.list.binder.DefaultCellBinder;
import app.ui.adapter.BaseAdapter2;
import app.ui.module.BaseModuleHolder;

/**
 * Shows one ContentData as a landscape cell: its wide image and two lines of metadata; a tap
 * anywhere on the cell opens the item's details. The landscape rows' cell presenters (snap
 * scroll, free scroll, grid) are this presenter.
 */
public class LandscapeCellPresenter extends BaseAdapter2<ContentData, LandscapeCellPresenter.LandscapeCellHolder> {

    /**
     * Replaceable per presenter instance; every bind is delegated to it.
     */
    public CellBinder cellBinder = new DefaultCellBinder<>();

    @Override
    public LandscapeCellHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the list adds the view itself; the parent is passed only
        // for layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_landscape_item, parent, false);
        return new LandscapeCellHolder(view);
    }

    @Override
    public void bind(ContentData content, LandscapeCellHolder holder, Activity activity, ItemContext context) {
        cellBinder.bind(content, holder, activity, context);
    }

    public static class LandscapeCellHolder extends BaseModuleHolder {
        public ImageView thumbView;
        public TextView primaryText;
        public TextView secondaryText;

        public LandscapeCellHolder(View view) {
            super(view);
            // Looked up once per holder rather than on every bind; a layout without one of these
            // ids leaves that field null.
            thumbView = view.findViewById(R.id.cell_thumb);
            primaryText = view.findViewById(R.id.primary_metadata);
            secondaryText = view.findViewById(R.id.secondary_metadata);
        }

        @Override
        public ImageView getImageView() {
            return thumbView;
        }

        @Override
        public TextView getPrimary() {
            return primaryText;
        }

        @Override
        public TextView getSecondary() {
            return secondaryText;
        }

        @Override
        public View getDetailsNavigationView() {
            // Returning itemView rather than a child view is what makes the whole cell the tap
            // target.
            return itemView;
        }
    }
}
