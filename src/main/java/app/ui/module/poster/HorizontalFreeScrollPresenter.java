/*
 * Shows a module's items as a horizontally scrolling row. The holder sets up a horizontal linear
 * layout once. On first use bind builds a CellListAdapter over the first maxItems items, and on
 * each bind it swaps that adapter into the recycler. showSeeAll offers a see-all link when the
 * data exceeds the cap.
 */
package app.ui.module.poster;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.tv.client.common.core.model.module.ModuleModel;
import app.ui.adapter.CellListAdapter;
import app.ui.items.ItemCellPresenter;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;

import java.util.List;

public class HorizontalFreeScrollPresenter<M extends ModuleModel> extends BaseModule<M, HorizontalFreeScrollPresenter.HorizontalFreeScrollHolder> {
    public int maxItems = 15;
    public ItemCellPresenter cellPresenter = new ItemCellPresenter();
    public CellListAdapter cellAdapter;


    @Override
    public boolean showSeeAll(Context context, M data) {
        // With the default cap of 15, a module of 20 items shows 15 and offers see-all, while
        // exactly 15 does not.
        return data.getData().size() > maxItems;
    }

    /**
     * The adapter captures its list on the first bind, so a new cap only changes the shown items
     * if it is set before then; showSeeAll reads the current value on every call.
     */
    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    @Override
    public void bind(M module, HorizontalFreeScrollHolder holder, Activity activity, ModuleViewHolder viewHolder) {
        bindTitle(module, holder, activity);

        if (cellAdapter == null) {
            List<ContentData> items = module.getData().subList(0, Math.min(maxItems, module.getData().size()));
            cellAdapter = new CellListAdapter(items, activity, cellPresenter);
        }

        cellAdapter.setLoggingDecorator(viewHolder);
        // Passing true removes and recycles the views the recycler already holds before the
        // adapter is swapped in.
        holder.mRecycler.swapAdapter(cellAdapter, true);
    }

    @Override
    public boolean shouldSaveState() {
        return true;
    }

    @Override
    public HorizontalFreeScrollHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_landscape_horizontal_free_scroll, parent, false);
        return new HorizontalFreeScrollHolder(view);
    }

    public static class HorizontalFreeScrollHolder extends BaseModuleHolder {

        public RecyclerView mRecycler;

        public HorizontalFreeScrollHolder(View view) {
            super(view);

            mRecycler = view.findViewById(R.id.module_recycler);
            // Declares that changes in adapter content do not alter the recycler's own size.
            mRecycler.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycler.setLayoutManager(layoutManager);
        }
    }
}
