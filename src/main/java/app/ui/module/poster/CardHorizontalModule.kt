/*
 * Shows up to maxItems cards in a horizontally scrolling row under the module title, with a
 * divider. The first bind builds one CellListAdapter over the leading items, using
 * CardHorizontalItemPresenter. Later binds reuse that adapter, update only its logging decorator
 * and swap it into the holder's recycler. showSeeAll reports when the data holds more items than
 * the row shows.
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

class CardHorizontalModule<M : ModuleModel> : BaseModule<ModuleModel, BaseModuleHolder>() {
    private val itemPresenter: CardHorizontalItemPresenter = CardHorizontalItemPresenter()
    private var maxItems: Int = 15
    private lateinit var mAdapter: CellListAdapter

    /**
     * With 20 items the row shows 15 and this returns true. With exactly 15 items, or null data,
     * it returns false.
     */
    override fun showSeeAll(context: Context, module: ModuleModel): Boolean {
        return (module.data?.size ?: 0) > maxItems
    }

    override fun shouldSaveState(): Boolean {
        return true
    }

    override fun bind(module: ModuleModel, moduleVH: BaseModuleHolder, activity: Activity, loggingDecorator: ModuleViewHolder) {
        val holder = moduleVH as CardHorizontalViewHolder

        bindTitle(module as M, holder, activity)

        // The adapter is kept for the life of this module object, so data passed to later binds is
        // not shown.
        if (!::mAdapter.isInitialized) {
            // For 4 items, min(15, 4) keeps all 4; for 40 items, only the first 15 are kept.
            mAdapter = CellListAdapter(module.data?.let { it.subList(0, Math.min(maxItems, it.size)) }, activity)
            mAdapter.presenterSelector = PresenterSelector(itemPresenter)
        }
        mAdapter.loggingDecorator = loggingDecorator
        holder.mDivider.visibility = View.VISIBLE
        holder.mRecycler.swapAdapter(mAdapter, true)
    }

    override fun createViewHolder(parent: ViewGroup): CardHorizontalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_card_horizontal_free_scroll, parent, false)
        return CardHorizontalViewHolder(view)
    }


    class CardHorizontalViewHolder(view: View) : BaseModuleHolder(view) {

        val mRecycler: RecyclerView = view.findViewById(R.id.module_recycler)
        var mDivider: View = view.findViewById(R.id.module_divider_line)

        init {
            mRecycler.setHasFixedSize(true)
            mRecycler.layoutManager = LinearLayoutManager(view.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
    }
}
