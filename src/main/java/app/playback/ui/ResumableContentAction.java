/*
 * Chooses how playback starts from a resumable-content result. Resumable content is resumed,
 * start-over content raises the start-over alert, and anything else starts fresh from the stored
 * URI and configuration.
 */
package app.playback.ui;

import com.symerex.client.connect.core.media.data.ResumableContent;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.core.media.player.StartOverAlert;
import rx.functions.Action1;

public final class ResumableContentAction implements Action1<ResumableContent> {

    public final MobilePlaybackFragment fragment;

    public ResumableContentAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(ResumableContent resumableContent) {
        if (resumableContent.getResumable()) {
            // Both playback paths run only when checkContentRestriction returns false. The
            // start-over alert is shown without this check.
            if (!fragment.checkContentRestriction()) {
                fragment.playbackController.resume();
            }
        } else if (resumableContent.getContentType() == ResumableContent.Type.STARTOVER) {
            StartOverAlertListener listener = new StartOverAlertListener(fragment);
            StartOverAlert.INSTANCE.showAlert(listener);
        } else if (!fragment.checkContentRestriction()) {
            fragment.startPlayback(fragment.playbackUri, fragment.playbackConfiguration);
        }
    }
}
