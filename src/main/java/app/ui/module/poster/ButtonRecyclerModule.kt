/*
 * Shows a module's content items as a horizontal row of buttons. createViewHolder inflates the
 * row, and its holder sets a horizontal LinearLayoutManager. On each bind a fresh CellListAdapter
 * is built from the module data, every item is routed to the one shared ButtonHorizontalPresenter,
 * and the adapter is swapped in. No title is bound, and See All is never offered.
 */
package app.ui.module.poster

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tv.client.common.core.model.module.ModuleModel
import app.ui.adapter.CellListAdapter
import app.ui.adapter.PresenterSelector
import app.ui.items.ButtonHorizontalPresenter
import app.ui.module.BaseModule
import app.ui.module.BaseModuleHolder
import com.sparklight.tv.platform.R

class ButtonRecyclerModule<M : ModuleModel> : BaseModule<ModuleModel, BaseModuleHolder>() {

    private val itemPresenter: ButtonHorizontalPresenter = ButtonHorizontalPresenter()

    override fun showSeeAll(context: Context, module: ModuleModel?): Boolean {
        return false
    }

    override fun shouldSaveState(): Boolean {
        return true
    }

    /**
     * A new adapter is created on every bind, so the row always reflects the current module's data
     * and decorator. The cast assumes the holder came from createViewHolder.
     */
    override fun bind(module: ModuleModel?, moduleVH: BaseModuleHolder, activity: Activity?, loggingDecorator: ModuleViewHolder?) {
        val holder = moduleVH as ButtonRecyclerViewHolder

        val adapter = CellListAdapter(module?.data, activity)
        adapter.presenterSelector = PresenterSelector(itemPresenter)
        adapter.loggingDecorator = loggingDecorator
        // Passing true removes and recycles the views of the previous adapter.
        holder.recyclerView.swapAdapter(adapter, true)
    }

    override fun createViewHolder(parent: ViewGroup): ButtonRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_button_horizontal, parent, false)
        return ButtonRecyclerViewHolder(view)
    }

    class ButtonRecyclerViewHolder(view: View) : BaseModuleHolder(view) {

        val recyclerView: RecyclerView = view.findViewById(R.id.button_horizontal_module_recycler)

        init {
            recyclerView.layoutManager = LinearLayoutManager(view.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
    }
}
