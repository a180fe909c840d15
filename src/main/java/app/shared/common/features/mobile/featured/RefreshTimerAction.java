/*
 * Called on each timer tick, it stamps the fragment's last refresh time and reloads its sections;
 * the tick value is ignored.
 */
package app.shared.common.features.mobile.featured;

import com.symerex.client.connect.mobile.tablet.FeaturedFragment;

import app.common.DateUtils;
import rx.functions.Action1;

/**
 * The featured page's timed refresh: notes the time and reloads the sections (shown sections are
 * patched in place).
 */
public class RefreshTimerAction implements Action1<Long> {

    public final FeaturedFragment fragment;

    public RefreshTimerAction(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Long tick) {
        // The time is stored before the reload starts, so it marks when the refresh began.
        fragment.lastRefreshTimeSeconds = DateUtils.getCurrentTimeSeconds();
        fragment.loadSections();
    }
}
