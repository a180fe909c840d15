/*
 * Adds an accessibility label on top of CellBinder's binding and otherwise binds exactly as the
 * parent class does.
 */
package app.tv.client.common.ui.presenter.list.binder;

import android.app.Activity;

import com.symerex.client.connect.core.datasources.ContentData;

import app.core.modules.ItemContext;
import app.ui.module.BaseModuleHolder;

/**
 * The cell binder of the module cells: binds like CellBinder and gives the cell the item's title
 * as its content description (a presenter may replace it afterwards).
 *
 * @param <H> the cell's holder type
 */
public class DefaultCellBinder<H extends BaseModuleHolder> extends CellBinder {

    public DefaultCellBinder() {
    }

    @Override
    public void bind(ContentData item, BaseModuleHolder holder, Activity activity, ItemContext itemContext) {
        // The description is set before super.bind, which leaves it alone, so a caller that sets
        // its own afterwards wins. A null title clears the description.
        holder.itemView.setContentDescription(item.getTitle());
        super.bind(item, holder, activity, itemContext);
    }
}
