/*
 * When inflated with attributes, reads the resource id behind the layout's text attribute and
 * replaces the text the framework set with the dictionary's string for that id; the one-argument
 * constructor has no attributes and does nothing extra.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.config.dictionary.ClientDictionary;

/**
 * A text view whose layout text is a string resource shown from the client dictionary, so the
 * backend's wording replaces the bundled one.
 */
public class LocalizedTextView extends AppCompatTextView {

    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public LocalizedTextView(Context context) {
        super(context);
    }

    public LocalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        localize(attrs);
    }

    public LocalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        localize(attrs);
    }

    private void localize(AttributeSet attrs) {
        // getAttributeResourceValue gives the default 0 when the text is missing or is a literal
        // rather than a resource reference, so such text is left as the framework set it.
        int textId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        // In the layout editor preview the dictionary is not used and the bundled text stays.
        if (textId != 0 && !isInEditMode()) {
            setText(ClientDictionary.getInstance().getString(textId));
        }
    }
}
