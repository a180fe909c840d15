/*
 * Gives binders one holder type to bind against. The view getters return null by default, so a
 * binder skips what a layout lacks, and subclasses override the getters their layout supports.
 * Title and see-all are found by id inside the row, and itemPosition carries the cell's index
 * within its row.
 */
package app.ui.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;

/**
 * View holder of module rows and of their cells. The binders reach the views through these
 * getters; a holder overrides those its layout has, the others answer null and are skipped.
 */
public class BaseModuleHolder extends RecyclerView.ViewHolder {

    /** The cell's index inside its row (the tile index analytics report). */
    public int itemPosition;

    public BaseModuleHolder(View itemView) {
        super(itemView);
    }

    public ImageView getImageView() {
        return null;
    }

    /** Text shown in place of the image until the image has loaded. */
    public TextView getPlaceHolderInfoTxt() {
        return null;
    }

    /** Tapping it opens the item's details. */
    public View getDetailsNavigationView() {
        return null;
    }

    /** Tapping it starts playback of the item. */
    public View getPlaybackNavigationView() {
        return null;
    }

    /** The play (or lock) badge over the image. */
    public ImageView getPlayLockIcon() {
        return null;
    }

    public TextView getPrimary() {
        return null;
    }

    public TextView getPrimaryTitle() {
        return null;
    }

    public TextView getSecondary() {
        return null;
    }

    public TextView getTertiary() {
        return null;
    }

    /** The module's title: the module_title view of the row, if it has one. */
    public TextView getTitleView() {
        // findViewById runs on every call without caching and returns null when the layout has no
        // module_title.
        return itemView.findViewById(R.id.module_title);
    }

    /** The module's see-all link: the module_see_all view of the row, if it has one. */
    public View getSeeAllView() {
        return itemView.findViewById(R.id.module_see_all);
    }

    /**
     * The same view as itemView, for callers that work only through the getters.
     */
    public View getRootView() {
        return itemView;
    }

    /**
     * Stays 0 until the code that binds the row sets it.
     */
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }
}
