/*
 * Sets up a BaseCellAdapter over the movies_cell layout with an empty list and the given cell
 * listener, with titles and play indicators turned off.
 */
package app.shared.common.features.mobile.shows;

import android.app.Activity;

import com.sparklight.tv.platform.R;

import java.util.ArrayList;

import app.ui.BaseCellAdapter;

/**
 * The shows grid's cells: each series as its poster with its genres; a tap opens the series.
 */
public class ShowsListAdapter extends BaseCellAdapter {

    public ShowsListAdapter(Activity activity, CellListener cellListener) {
        super(activity, R.layout.movies_cell, new ArrayList<>());
        this.cellListener = cellListener;
        titleEnabled = false;
        playIndicatorEnabled = false;
    }
}
