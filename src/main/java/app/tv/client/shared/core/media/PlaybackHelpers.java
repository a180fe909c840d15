/*
 * Holds stateless static helpers for the player screens. The resume check answers at once through
 * a one-item Observable. The error helper prebuilds an OK-only error dialog builder that callers
 * can still change before showing.
 */
package app.tv.client.shared.core.media;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.data.ResumableContent;

import app.media.client.main.core.ui.dialogs.ErrorDialog;
import rx.Observable;

/**
 * Decisions shared by the player screens: whether what played can go on where it was, and the
 * alert for a playback error.
 */
public final class PlaybackHelpers {

    private PlaybackHelpers() {
    }

    /**
     * On-demand content and recordings go on where they were. A programme goes on while it is
     * still on air; once over, a start-over programme cannot be started over any more (STARTOVER)
     * and anything else plays the channel live again (LIVE).
     */
    public static Observable<ResumableContent> checkProgramCanBeResumed(ContentData content) {
        // Checked first, so a recorded programme counts as a RECORDING, not as a programme.
        if (content.isRecording()) {
            return Observable.just(new ResumableContent(true, ResumableContent.Type.RECORDING));
        }
        ContentData.ContentType type = content.getContentType();
        // Any type other than PROGRAM or CHANNEL is treated as on-demand and can go on.
        if (type != ContentData.ContentType.PROGRAM && type != ContentData.ContentType.CHANNEL) {
            return Observable.just(new ResumableContent(true, ResumableContent.Type.VOD));
        }
        // Still on air, so it can go on live.
        if (content.representsLiveProgram()) {
            return Observable.just(new ResumableContent(true, ResumableContent.Type.LIVE));
        }
        // The programme has ended, so it cannot go on as it was. The type tells the caller which
        // fallback applies.
        return Observable.just(new ResumableContent(false, content.canContentSeekToStart()
                ? ResumableContent.Type.STARTOVER : ResumableContent.Type.LIVE));
    }

    /**
     * The alert for a playback error: the cause as its message, with the diagnostic code; a
     * cancelable alert can also be closed with back.
     */
    public static ErrorDialog.Builder createErrorBuilder(String cause, long code, String diagnosticCode,
            boolean cancelable) {
        // The builder gets "Playback error " plus the code and cause, so code 42 with cause
        // "Timeout" gives "Playback error 42: Timeout". The cause alone becomes the visible
        // message.
        return new ErrorDialog.Builder("Playback error " + code + ": " + cause)
                .title(R.string.playback_error_title)
                .message(cause)
                .diagnosticCode(diagnosticCode)
                .cancelable(cancelable)
                .useOkButtonOnly();
    }
}
