/*
 * A landscape cell that reports the grid's span-count resource; the value it returns is a resource
 * id, not the count itself.
 */
package app.ui.items;

import com.sparklight.tv.platform.R;

/**
 * The cell of a landscape grid row: a landscape cell that fills its share of the grid's columns
 * (module_landscape_grid_spancount cells per line).
 */
public class GridCellPresenter extends LandscapeCellPresenter {

    @Override
    public int getSpanCountResourceInt() {
        return R.integer.module_landscape_grid_spancount;
    }
}
