/*
 * setBadges filters the texts, sets them as the content description and asks for a new measure and
 * draw. onMeasure and onDraw then lay the badges out in one row from the same text size, so the
 * two must stay in step. All spacing derives from the text size set in the constructor.
 */
package com.symerex.client.connect.core.presenters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of small text badges drawn over an item's image (e.g. the debug facts of a content item,
 * see DebugBadgeHelper).
 */
public class BadgeView extends View {

    public final List<String> badges = new ArrayList<>();
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.argb(0xCC, 0x20, 0x20, 0x20));
        textPaint.setColor(Color.WHITE);
        // scaledDensity turns 10 sp into pixels, so the badges follow the user's font size
        // setting.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The badges shown, left to right; null or empty texts are skipped. */
    public void setBadges(List<String> texts) {
        badges.clear();
        if (texts != null) {
            for (String text : texts) {
                if (!TextUtils.isEmpty(text)) {
                    badges.add(text);
                }
            }
        }
        // Screen readers read the badges as one comma-separated list.
        setContentDescription(TextUtils.join(", ", badges));
        requestLayout();
        invalidate();
    }

    public List<String> getBadges() {
        return badges;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each badge takes its text width plus one padding on each side and one padding of gap
        // after it, hence 3 * padding. At a text size of 20px, padding is 10, so a 30px text needs
        // 30 + 30 = 60px and the row is 20 + 20 = 40px tall.
        float padding = textPaint.getTextSize() / 2;
        float width = 0;
        for (String badge : badges) {
            width += textPaint.measureText(badge) + 3 * padding;
        }
        // With no badges the view measures zero high, so it takes no vertical space.
        int height = badges.isEmpty() ? 0 : (int) (textPaint.getTextSize() + 2 * padding);
        setMeasuredDimension(resolveSize((int) width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float padding = textPaint.getTextSize() / 2;
        float left = 0;
        float bottom = textPaint.getTextSize() + 2 * padding;
        for (String badge : badges) {
            float right = left + textPaint.measureText(badge) + 2 * padding;
            canvas.drawRect(left, 0, right, bottom, backgroundPaint);
            // The baseline sits one padding plus the descent above the bottom, so descenders stay
            // inside the box.
            canvas.drawText(badge, left + padding, bottom - padding - textPaint.descent(), textPaint);
            left = right + padding;
        }
    }
}
