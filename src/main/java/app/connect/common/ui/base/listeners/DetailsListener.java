/*
 * Holds the activity passed in at construction and hands it out unchanged, so content rows can
 * open screens from it.
 */
package app.connect.common.ui.base.listeners;

import android.app.Activity;

/**
 * The screen a details page's content rows belong to: the activity their taps open screens from.
 */
public class DetailsListener {

    public final Activity activity;

    public DetailsListener(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
