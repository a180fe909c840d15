/*
 * Checks, on each scroll event, whether the list can still scroll up.
 */
package app.shared.common.features.mobile.featured;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Expands the screen's app bar again when the list is scrolled back to its top. The screen may
 * have no app bar (null): then it does nothing.
 */
public class AppBarScrollListener extends RecyclerView.OnScrollListener {

    public final AppBarLayout appBarLayout;

    public AppBarScrollListener(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // canScrollVertically(-1) is false only at the very top, so any scroll event that ends
        // there expands the bar again; a null bar skips the check.
        if (appBarLayout != null && !recyclerView.canScrollVertically(-1)) {
            appBarLayout.setExpanded(true);
        }
    }
}
