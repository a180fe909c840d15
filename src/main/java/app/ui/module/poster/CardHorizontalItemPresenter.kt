/*
 * Reuses the card grid bind and holder but inflates the horizontal free-scroll card layout, which
 * must contain root, cell_thumb and cell_txt_title.
 */
package app.ui.module.poster

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.items.CardGridPresenter
import com.sparklight.tv.platform.R

class CardHorizontalItemPresenter: CardGridPresenter() {
    override fun createViewHolder(parent: ViewGroup): CardGridPresenter.CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.module_card_horizontal_free_scroll_item,
            parent, false
        )
        return CardViewHolder(view)
    }
}
