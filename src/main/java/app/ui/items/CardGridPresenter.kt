/*
 * Renders content items as image cards with a title, for a grid whose column count comes from an
 * integer resource. The presenter inflates module_card_grid_item into CardViewHolder. On bind it
 * sets the title and accessibility description itself, then passes the item to
 * ItemPresenterDelegate. The holder exposes its image and title to the base holder. Subclasses can
 * reuse both bind and holder by overriding only the inflation.
 */
package app.ui.items

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.modules.ItemContext
import app.ui.adapter.BaseAdapter2
import app.ui.delegate.ItemPresenterDelegate
import app.ui.module.BaseModuleHolder
import com.symerex.client.connect.core.datasources.ContentData
import com.sparklight.tv.platform.R

open class CardGridPresenter : BaseAdapter2<ContentData, CardGridPresenter.CardViewHolder>() {

    private val itemDelegate = ItemPresenterDelegate<CardViewHolder>()

    /**
     * Returns the id of the integer resource, not the count itself.
     */
    override fun getSpanCountResourceInt(): Int {
        return R.integer.module_item_card_spancount
    }

    /**
     * The image serves as both the image view and the details navigation view, and the title
     * doubles as the placeholder info text.
     */
    class CardViewHolder(view: View) : BaseModuleHolder(view) {
        val parent: View = view.findViewById(R.id.root)
        var mImage: ImageView = view.findViewById(R.id.cell_thumb)
        var mTitle: TextView = view.findViewById(R.id.cell_txt_title)

        override fun getImageView(): ImageView {
            return mImage
        }

        override fun getPlaceHolderInfoTxt(): TextView {
            return mTitle
        }

        override fun getDetailsNavigationView(): ImageView {
            return mImage
        }
    }

    override fun bind(data: ContentData, itemVH: CardViewHolder, activity: Activity, loggingDecorator: ItemContext?) {

        // With an empty title, both the description and the text stay as they were before this
        // bind.
        if (data.title.isNotEmpty()) {
            itemVH.parent.contentDescription = data.title
            itemVH.mTitle.text = data.title
        }

        itemDelegate.bind(data, itemVH, activity, loggingDecorator)
    }

    override fun createViewHolder(parent: ViewGroup): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_card_grid_item, parent, false)
        return CardViewHolder(view)
    }
}
