/*
 * Holds the views of a logo item and gives the thumbnail to the base holder as both its image view
 * and its details navigation view.
 */
package app.ui.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.module.BaseModuleHolder
import com.sparklight.tv.platform.R

class LogoViewHolder(view: View) : BaseModuleHolder(view) {

    // falls back to the root view when the layout has no horizontal parent
    val parent: View? = view.findViewById<View>(R.id.logo_horizontal_parent) ?: view.findViewById<View>(R.id.root)
    /**
     * All lookups are nullable, so one holder serves layouts that lack some of these ids.
     */
    val thumb: ImageView? = view.findViewById(R.id.cell_thumb)
    private val primary: TextView? = view.findViewById(R.id.primary_metadata)

    override fun getDetailsNavigationView(): View? {
        return thumb
    }

    override fun getImageView(): ImageView? {
        return thumb
    }

    override fun getPrimary(): TextView? {
        return primary
    }

}
