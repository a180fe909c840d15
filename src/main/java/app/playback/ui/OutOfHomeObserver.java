/*
 * Watches an in-home flag. When the flag turns false and the current item is eligible for
 * playback, it records a system-interrupt end reason, stops the video and shows a non-cancelable
 * out-of-home alert. Dismissal of that alert is handled by OutOfHomeDismissListener.
 */
package app.playback.ui;

import androidx.lifecycle.Observer;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;
import com.sparklight.tv.platform.R;

import app.core.diagnostics.DiagnosticCode;
import app.log.AnalyticsLogger;
import app.tv.client.shared.core.media.model.PlaybackSessionModel;
import app.core.ui.alert.ConfirmationDialog;

public final class OutOfHomeObserver implements Observer<Boolean> {

    public final MobilePlaybackFragment fragment;

    public OutOfHomeObserver(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean inHome) {
        PlaybackSessionModel model = fragment.getPlaybackSessionModel();
        // With no session model the content is null, and the eligibility check decides how that
        // case is treated.
        ContentData content = model != null ? model.getCurrentPlayingItem() : null;
        if (!inHome && fragment.isEligibleForPlayback(content)) {
            // This is set before stopVideo, so the media stats already hold the out-of-home reason
            // when the stop happens.
            AnalyticsLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.SYSTEM_INTERRUPT, "outofhome_restrictions");
            fragment.stopVideo();
            new ConfirmationDialog.Builder()
                    .title(R.string.out_of_home_alert_title)
                    .message(R.string.out_of_home_alert_message)
                    .diagnosticCode(new DiagnosticCode("MED").withAuxCode(22))
                    .cancelable(false)
                    .onDismissListener(new OutOfHomeDismissListener(fragment))
                    .show();
        }
    }
}
