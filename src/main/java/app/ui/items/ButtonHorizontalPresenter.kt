/*
 * Shows one localized button per content item in a horizontal list. The presenter inflates the
 * item layout and wraps it in ButtonViewHolder. Each bind then goes straight to
 * ModulePresenterDelegate, so all filling of the button happens there rather than here.
 */
package app.ui.items

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.modules.ItemContext
import app.ui.adapter.BaseAdapter2
import app.ui.delegate.ModulePresenterDelegate
import app.ui.module.BaseModuleHolder
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.ui.LocalizedButton
import com.sparklight.tv.platform.R

/**
 * Presenter to display buttons
 */
open class ButtonHorizontalPresenter : BaseAdapter2<ContentData, ButtonHorizontalPresenter.ButtonViewHolder>() {

    private val itemDelegate = ModulePresenterDelegate<ButtonViewHolder>()

    /**
     * Finds the button once, when the holder is built, and gives it to the base holder as its
     * details navigation view. If the layout lacks the id, construction fails on the non-null
     * field.
     */
    class ButtonViewHolder(view: View) : BaseModuleHolder(view) {
        val button: LocalizedButton = view.findViewById(R.id.button_horizontal_item_button)

        override fun getDetailsNavigationView(): LocalizedButton {
            return button
        }
    }

    /**
     * No view is set here: the delegate gets the data, holder, activity and decorator as they
     * arrive.
     */
    override fun bind(data: ContentData, moduleVH: ButtonViewHolder, activity: Activity, loggingDecorator: ItemContext) {

        itemDelegate.bind(data, moduleVH, activity, loggingDecorator)
    }

    override fun createViewHolder(parent: ViewGroup): ButtonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_button_horizontal_item, parent, false)
        return ButtonViewHolder(view)
    }
}
