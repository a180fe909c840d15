/*
 * Click listener that builds content data from the channel details activity's channel, stores it
 * on the activity and opens playback details for it.
 */
package app.details.ui;

import android.view.View;

import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;

import app.media.client.main.core.content.ContentDataMapper;
import app.playback.ui.PlaybackNavigator;

public final class PlaybackClickListener implements View.OnClickListener {
    public final ChannelDetailsActivity activity;

    public PlaybackClickListener(ChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The inline assignment keeps activity.contentData equal to what is passed on.
        PlaybackNavigator.goToPlaybackDetails(activity, activity.contentData = ContentDataMapper.fromChannel(activity.channel));
    }
}
