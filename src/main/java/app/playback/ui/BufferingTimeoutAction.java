/*
 * Reacts to a buffering timeout by ending the fragment's playback and then showing a network
 * timeout error dialog that carries a diagnostic code. The tick value is ignored.
 */
package app.playback.ui;

import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;
import com.sparklight.tv.platform.R;

import app.core.diagnostics.DiagnosticCode;
import app.log.AnalyticsLogger;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import rx.functions.Action1;

/**
 * Action to be invoked when the buffering timeout occurs
 */
public final class BufferingTimeoutAction implements Action1<Long> {

    public final MobilePlaybackFragment fragment;

    public BufferingTimeoutAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Long tick) {
        AnalyticsLogger.getLog().d(MobilePlaybackFragment.TAG, "Buffering timeout occured");
        // Playback is ended before the dialog is built, so the alert is shown only after the
        // fragment has been told to finish.
        fragment.finishPlayback();
        AnalyticsLogger.getLog().d(MobilePlaybackFragment.TAG, "Showing network error Alert");
        // Unlike the confirmation dialogs in this package, this dialog receives the diagnostic
        // code as a built string, not as a DiagnosticCode object.
        String errorCode = new DiagnosticCode("NET").withAuxCode(1).build();
        new ErrorDialog
                .Builder(ErrorType.NETWORK_ERROR)
                .title(R.string.network_timeout_error_title)
                .message(R.string.network_timeout_error_message)
                .diagnosticCode(errorCode)
                .show();
    }
}
