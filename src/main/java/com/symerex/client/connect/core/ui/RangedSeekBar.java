/*
 * Keeps a start and an optional end inside the bar's 0..max length. setRangeProgress stores both
 * and pulls the current progress inside them, and the getters report the effective window.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar with a window that may be reached inside its full length: for live and start-over
 * programmes only the part already aired can be sought to. Without a window set it spans the
 * whole bar (0 to max); progress set outside the window is held at its edges.
 */
public class RangedSeekBar extends AppCompatSeekBar {

    // Named apart from the getters: Kotlin callers' startRange/endRange must reach the getters.
    public int rangeStart;
    /** -1: the end of the bar. */
    public int rangeEnd = -1;

    public RangedSeekBar(Context context) {
        super(context);
    }

    public RangedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStartRange() {
        return rangeStart;
    }

    public int getEndRange() {
        // A negative end means the bar's max, and a larger end is capped at it: max 100 with end
        // 150 gives 100.
        return rangeEnd < 0 ? getMax() : Math.min(rangeEnd, getMax());
    }

    public void setRangeProgress(int start, int end) {
        rangeStart = Math.max(0, start);
        rangeEnd = end;
        int progress = getProgress();
        // Trace: with max 100 and progress 80, setRangeProgress(10, 50) stores start 10 and end
        // 50; 80 is past 50, so progress becomes max(10, min(80, 50)) = 50. A negative start is
        // stored as 0.
        if (progress < rangeStart || progress > getEndRange()) {
            setProgress(Math.max(rangeStart, Math.min(progress, getEndRange())));
        }
    }
}
