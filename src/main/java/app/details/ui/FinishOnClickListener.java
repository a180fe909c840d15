/*
 * Click listener that finishes the channel details activity, closing the screen on any click of
 * the view it is attached to.
 */
package app.details.ui;

import android.view.View;

import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final ChannelDetailsActivity activity;

    public FinishOnClickListener(ChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
