/*
 * Presents one ContentData as a page of the featured pager, inflating module_full_bleed_item and
 * handing binding to a cell binder. The holder reuses the landscape cell's view lookups, so the
 * same binder fills the image, the texts and the whole-page tap target.
 */
package app.ui.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.core.modules.ItemContext;
import app.tv.client.common.ui.presenter.list.binder.CellBinder;
import app.tv.client.common.ui.presenter.list.binder.DefaultCellBinder;
import app.ui.adapter.BaseAdapter2;

/**
 * A page of the full-bleed pager: the item's wide image with its title over it; a tap opens the
 * item's details.
 */
public class FeaturedCellPresenter extends BaseAdapter2<ContentData, FeaturedCellPresenter.FeaturedCellHolder> {

    /**
     * Public and replaceable; bind passes all its arguments to it unchanged.
     */
    public CellBinder cellBinder = new DefaultCellBinder<>();

    @Override
    public FeaturedCellHolder createViewHolder(@NonNull ViewGroup parent) {
        // Not attached here because the list attaches it; the parent still supplies the layout
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_full_bleed_item, parent, false);
        return new FeaturedCellHolder(view);
    }

    @Override
    public void bind(ContentData content, FeaturedCellHolder holder, Activity activity, ItemContext context) {
        cellBinder.bind(content, holder, activity, context);
    }

    /**
     * Only a distinct type, so the layout must carry the landscape cell's ids; any view it lacks
     * is null and is left unbound.
     */
    public static class FeaturedCellHolder extends LandscapeCellPresenter.LandscapeCellHolder {
        public FeaturedCellHolder(View view) {
            super(view);
        }
    }
}
