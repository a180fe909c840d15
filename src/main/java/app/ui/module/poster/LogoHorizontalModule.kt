/*
 * Shows up to maxItems logos in a horizontally scrolling row below the module title, with the
 * divider shown. The first bind creates one CellListAdapter over the leading items, using
 * LogoHorizontalItemPresenter. Later binds only refresh its logging decorator before swapping it
 * into the recycler. showSeeAll compares the full data size with maxItems.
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
import app.ui.module.BaseModule
import app.ui.module.BaseModuleHolder
import com.sparklight.tv.platform.R

class LogoHorizontalModule<M: ModuleModel> : BaseModule<ModuleModel, BaseModuleHolder>() {
    private val itemPresenter: LogoHorizontalItemPresenter = LogoHorizontalItemPresenter()
    /**
     * Public and mutable, but read into the adapter only on the first bind. Later changes still
     * affect showSeeAll.
     */
    var maxItems: Int = 15
    private lateinit var mAdapter: CellListAdapter

    override fun showSeeAll(context: Context, module: ModuleModel): Boolean {
        val data = module.data
        // For 16 items and maxItems 15 this is true; null data gives false.
        return data != null && data.size > maxItems
    }

    override fun shouldSaveState(): Boolean {
        return true;
    }

    override fun bind(module: ModuleModel, moduleVH: BaseModuleHolder, activity: Activity, loggingDecorator: ModuleViewHolder) {
        val holder = moduleVH as LogoHorizontalViewHolder

        bindTitle(module as M, holder, activity)

        // Once built, the adapter keeps its first item list, so later bind data is not displayed.
        if(!::mAdapter.isInitialized) {
            mAdapter = CellListAdapter(module.data?.let { it.subList(0, Math.min(maxItems, it.size)) }, activity)
            mAdapter.presenterSelector = PresenterSelector(itemPresenter)
        }
        mAdapter.loggingDecorator = loggingDecorator
        holder.mDivider.visibility = View.VISIBLE
        holder.mRecycler.swapAdapter(mAdapter, true)
    }

    override fun createViewHolder(parent: ViewGroup): LogoHorizontalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_logo_horizontal_free_scroll, parent, false)
        return LogoHorizontalViewHolder(view)
    }


    class LogoHorizontalViewHolder(view: View) : BaseModuleHolder(view) {

        val mRecycler: RecyclerView = view.findViewById(R.id.module_recycler)
        var mDivider: View = view.findViewById(R.id.module_divider_line)

        init {
            // Tells RecyclerView that changes to adapter content do not alter its own size.
            mRecycler.setHasFixedSize(true)
            mRecycler.layoutManager = LinearLayoutManager(view.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
    }
}
