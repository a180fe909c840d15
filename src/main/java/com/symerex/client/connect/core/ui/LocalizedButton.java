/*
 * Adds no behaviour to AppCompatButton. All three constructors only pass through, so unlike
 * LocalizedTextView it never reads the layout's text attribute and shows that text until a caller
 * sets another.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose label comes from the content or the dictionary (set by its binder), not from
 * the layout.
 */
public class LocalizedButton extends AppCompatButton {

    public LocalizedButton(Context context) {
        super(context);
    }

    public LocalizedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalizedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
