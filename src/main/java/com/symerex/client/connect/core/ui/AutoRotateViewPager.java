/*
 * Turns pages by reposting one Runnable on the view. startAutoRotate posts it, each run moves one
 * page on and posts itself again, and stopAutoRotate clears the flag and removes any pending post.
 * Every run checks the rotating flag first, so a run already taken off the queue ends the chain
 * once rotation has stopped. The interval is read from the client config at each post, so a
 * changed value applies from the next turn.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.tv.client.common.core.ClientConfigProvider;

/**
 * A ViewPager that can turn its pages by itself: while rotation runs it moves one page on every
 * interval (client config featured_auto_rotate_interval_ms, 5 s when not set). Rotation stops
 * when the pager leaves the window.
 */
public class AutoRotateViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL_MS = 5000;

    public boolean autoRotateEnabled;
    public boolean rotating;
    /** The number of real items (a cyclic adapter reports many more pages). */
    public int actualCount;

    public final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            if (!rotating) {
                return;
            }
            // With no adapter or a single page, no page is turned, but the task still posts itself
            // again.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Example: on the last of 4 pages (index 3), next is 4, which wraps to page 0.
                setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
            }
            postDelayed(this, getInterval());
        }
    };

    public AutoRotateViewPager(Context context) {
        super(context);
    }

    public AutoRotateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoRotateEnabled(boolean enabled) {
        autoRotateEnabled = enabled;
        // Disabling stops rotation at once; enabling does not start it, only startAutoRotate does.
        if (!enabled) {
            stopAutoRotate();
        }
    }

    public boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    /** Starts (or restarts) rotation; the first page turn comes one interval from now. */
    public void startAutoRotate() {
        // Removing the task first keeps repeated starts from queueing a second task that would
        // turn pages twice per interval.
        removeCallbacks(rotateTask);
        rotating = true;
        postDelayed(rotateTask, getInterval());
    }

    public void stopAutoRotate() {
        rotating = false;
        removeCallbacks(rotateTask);
    }

    public int getInterval() {
        int interval = ClientConfigProvider.getClientConfig().getInt("featured_auto_rotate_interval_ms");
        // Zero or negative values fall back to DEFAULT_INTERVAL_MS.
        return interval > 0 ? interval : DEFAULT_INTERVAL_MS;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping removes the queued turn, so no page turn runs after the view has left its
        // window.
        stopAutoRotate();
        super.onDetachedFromWindow();
    }
}
