package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sparklight.tv.platform.R;

/**
 * A row of dots under a ViewPager, one per page, the current one filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public int currentPage;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels, e.g. 6 px at density 2; the dot spacing in onDraw is
        // derived from this radius too.
        radius = 3 * getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.highlight));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.highlight));
    }

    /** Follows the pager from now on; the dots are the pager's pages. */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager leaves a single pager driving currentPage; the new
        // pager must not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Syncs the dot with the page already on screen, since onPageSelected only fires on later
        // changes.
        currentPage = toDot(pager.getCurrentItem());
        invalidate();
    }

    /** The number of dots. */
    public int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    /** The dot of a page. */
    public int toDot(int page) {
        return page;
    }

    public int getCurrentDot() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // With no pages or only one, no row is drawn at all.
        if (count <= 1) {
            return;
        }
        float gap = radius * 4;
        // Dot centres are four radii apart and the row is centred. Width 200 with radius 6 and 5
        // dots gives gap 24 and left (200 - 96) / 2 = 52, so the centres are at 52, 76, 100, 124
        // and 148.
        float left = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The filled dot moves only when a page is selected, not while the user drags between
        // pages.
        currentPage = toDot(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
