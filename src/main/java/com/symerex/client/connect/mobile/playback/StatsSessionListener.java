/*
 * Forwards two media session events to a MobilePlaybackFragment's views. A blackout switch may
 * toast a partial-blackout text and refreshes the controls. A stats change joins the log's average
 * bitrate and the stats' bitrate lines into mediaStatsView, but only with the video diagnostics
 * debug flag on. Both methods read the fragment's fields at call time, so they act on whatever
 * controls and views the fragment holds then.
 */
package com.symerex.client.connect.mobile.playback;

import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.sparklight.tv.platform.R;

import app.tv.client.player.stats.MediaStatsInfo;
import app.channel.model.Channel;
import app.tv.client.shared.core.debug.DebugFlags;
import app.tv.client.shared.core.media.session.MediaPlayerSession;
import app.playback.log.MediaLog;
import app.core.config.dictionary.ClientDictionary;

/**
 * Shows bitrate stats and updates the controls when blackout media is switched.
 */
public class StatsSessionListener implements MediaPlayerSession.SessionListener {

    public final MobilePlaybackFragment fragment;

    public StatsSessionListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBlackoutMediaSwitched(
            Channel channel, MediaSessionType mediaSessionType, boolean blackoutReceived) {
        // The toast appears only when a blackout was received. The seek bar and buttons are
        // refreshed in both cases when controls exist.
        if (blackoutReceived) {
            // The text is looked up in ClientDictionary by resource id each time a blackout is
            // received.
            ToastHelper.show(fragment.getActivity(),
                    ClientDictionary.getInstance().getString(R.string.partial_blackout_media_control),
                    7L);
        }
        if (fragment.controls != null) {
            fragment.controls.updateSeekBarAndButtonState();
        }
    }

    @Override
    public void onMediaStatsChange(MediaStatsInfo mediaStatsInfo, MediaLog mediaLog) {
        // Read at every stats change, so turning the flag on or off takes effect on the next
        // update without re-registering this listener.
        Boolean showStats = DebugFlags.Diagnostics.showVideoDiagnosticsInfo();

        // A null flag counts as switched off.
        if (showStats == null || !showStats) {
            return;
        }

        // Either part may be absent; with both null an empty string is still set, which clears
        // earlier stats from the view.
        StringBuilder logData = new StringBuilder();

        if (mediaLog != null) {
            // Example: with a log and stats present, the text is "Avg.BR: " plus the formatted
            // bitrate and a newline, followed directly by getBitrateStats() with no separator of
            // its own.
            logData.append("Avg.BR: " + mediaLog.getFormattedAvgBitrate() + "\n");
        }

        if (mediaStatsInfo != null) {
            logData.append(mediaStatsInfo.getBitrateStats());
        }

        final String dataToShow = logData.toString();

        // Text is set only while the activity is alive and the fragment is visible; otherwise
        // these stats are dropped.
        if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed() && fragment.isVisible()) {
            // mediaStatsView is used without a null check, so the fragment must have it whenever
            // it is visible.
            fragment.mediaStatsView.setText(dataToShow);
        }
    }
}
