/*
 * Scales the button up to 1.1 times its size when it gains focus, and back to 1 when it loses it,
 * over 150 ms. The animation runs from whatever scale the view has at that moment.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that grows a little while it has the focus, so the focused button stands out when the
 * app is driven with a remote or a keyboard.
 */
public class AnimatedButton extends AppCompatButton {

    public static final float FOCUSED_SCALE = 1.1f;
    public static final long ANIMATION_MS = 150L;

    public AnimatedButton(Context context) {
        super(context);
    }

    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // super runs first, so the view's own focus handling is done before the animation starts.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        float scale = focused ? FOCUSED_SCALE : 1f;
        // animate() drives the view's single property animator, so a new focus change takes over
        // from a running scale animation instead of adding to it.
        animate().scaleX(scale).scaleY(scale).setDuration(ANIMATION_MS).start();
    }
}
