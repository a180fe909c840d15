/*
 * Clears both loading indicators of a FeaturedFragment whenever it is called.
 */
package app.shared.common.features.mobile.featured;

import android.view.View;

import com.symerex.client.connect.mobile.tablet.FeaturedFragment;

import rx.functions.Action0;

/**
 * Runs when a section load ends or is cancelled: no spinner or refresh indicator stays behind.
 */
public class LoadUnsubscribedAction implements Action0 {

    public final FeaturedFragment fragment;

    public LoadUnsubscribedAction(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        // Either view may be null; each is checked on its own, so a missing progress bar does not
        // stop the refresh indicator from being cleared.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
