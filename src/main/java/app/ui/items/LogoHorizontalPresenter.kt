/*
 * Binds logos the same way as the grid logo presenter but gives no span count, inflating the
 * horizontal free-scroll item layout for a scrolling row. It is open so subclasses can change the
 * inflation.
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

open class LogoHorizontalPresenter : BaseAdapter2<ContentData, LogoViewHolder>() {

    private val itemDelegate = ItemListDelegate<LogoViewHolder>()

    override fun bind(data: ContentData, itemVH: LogoViewHolder, activity: Activity, loggingDecorator: ItemContext) {

        // Needs at least one formatted metadata entry, and is skipped when the holder found no
        // parent view.
        itemVH.parent?.contentDescription = data.formatMetadata()[0] // using first metadata as alt text
        itemDelegate.bind(data, itemVH, activity, loggingDecorator)
    }

    override fun createViewHolder(parent: ViewGroup): LogoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_logo_horizontal_free_scroll_item, parent, false)
        return LogoViewHolder(view)
    }
}
