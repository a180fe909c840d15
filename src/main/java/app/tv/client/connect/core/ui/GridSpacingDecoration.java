/*
 * Passes the spacing and column count to the shared spacing decoration, with its last flag set to
 * false, so each grid uses one spacing value.
 */
package app.tv.client.connect.core.ui;

import app.tv.client.common.core.decoration.SpacingItemDecoration;

/**
 * Equal gaps in a grid: between columns, and above every row but the first.
 */
public class GridSpacingDecoration extends SpacingItemDecoration {

    public GridSpacingDecoration(int spacing, int columns) {
        super(spacing, columns, false);
    }
}
