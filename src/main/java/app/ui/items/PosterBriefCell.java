/*
 * Gives the poster-brief cell holder a top-level name; it adds nothing beyond its parent's
 * constructor.
 */
package app.ui.items;

import android.view.View;

/**
 * A cell of the poster brief row: the poster-brief cell holder over a child view of the row.
 */
public class PosterBriefCell extends PosterBriefCellPresenter.PosterBriefCellHolder {

    public PosterBriefCell(View view) {
        super(view);
    }
}
