/*
 * Keeps LogoHorizontalPresenter's bind and creates LogoViewHolder from the horizontal free-scroll
 * logo item layout, for use by LogoHorizontalModule.
 */
package app.ui.module.poster

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.items.LogoHorizontalPresenter
import app.ui.items.LogoViewHolder
import com.sparklight.tv.platform.R

class LogoHorizontalItemPresenter : LogoHorizontalPresenter() {
    override fun createViewHolder(parent: ViewGroup): LogoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_logo_horizontal_free_scroll_item, parent, false)
        return LogoViewHolder(view)
    }
}
