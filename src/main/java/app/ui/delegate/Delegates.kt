/*
 * Gives names to the cell binder used by module items and adds a button binder that labels its
 * details target with the item's title.
 */
package app.ui.delegate

import android.app.Activity
import android.widget.TextView
import app.core.modules.ItemContext
import app.tv.client.common.ui.presenter.list.binder.DefaultCellBinder
import app.ui.module.BaseModuleHolder
import com.symerex.client.connect.core.datasources.ContentData

/** The cell binder of the card and logo presenters: the module cells' DefaultCellBinder. */
typealias ItemPresenterDelegate<VH> = DefaultCellBinder<VH>

/**
 * A second name for DefaultCellBinder; it binds exactly as the item presenter delegate does.
 */
typealias ItemListDelegate<VH> = DefaultCellBinder<VH>

/**
 * The binder of a row's buttons: binds like the cell binder, and a details target that shows text
 * (a button) is labelled with the item's title.
 */
class ModulePresenterDelegate<VH : BaseModuleHolder> : DefaultCellBinder<VH>() {

    // The title is set after super.bind, so it replaces any text that binding gave the target; a
    // target that is null or not a TextView stays as super.bind left it.
    override fun bind(item: ContentData, holder: BaseModuleHolder, activity: Activity, itemContext: ItemContext?) {
        super.bind(item, holder, activity, itemContext)
        (holder.detailsNavigationView as? TextView)?.text = item.getTitle()
    }
}
