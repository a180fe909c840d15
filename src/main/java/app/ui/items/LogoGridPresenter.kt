/*
 * Binds content items as logos in a grid, using the shared LogoViewHolder. On bind the first
 * formatted metadata entry becomes the accessibility description, then ItemListDelegate does the
 * rest. The column count comes from an integer resource id.
 */
package app.ui.items

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.modules.ItemContext
import app.ui.adapter.BaseAdapter2
import app.ui.delegate.ItemListDelegate
import com.symerex.client.connect.core.datasources.ContentData
import com.sparklight.tv.platform.R

class LogoGridPresenter : BaseAdapter2<ContentData, LogoViewHolder>() {

    private val itemDelegate = ItemListDelegate<LogoViewHolder>()

    override fun getSpanCountResourceInt(): Int {
        return R.integer.module_item_logo_grid_spancount
    }

    override fun bind(data: ContentData, itemVH: LogoViewHolder, activity: Activity, loggingDecorator: ItemContext?) {

        // Needs at least one entry from formatMetadata. Nothing is set when the holder found no
        // parent view.
        itemVH.parent?.contentDescription = data.formatMetadata()[0] // using first metadata as alt text

        itemDelegate.bind(data, itemVH, activity, loggingDecorator)
    }

    override fun createViewHolder(parent: ViewGroup): LogoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_logo_grid_item, parent, false)
        return LogoViewHolder(view)
    }
}
