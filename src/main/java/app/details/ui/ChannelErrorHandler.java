/*
 * Error callback for channel loads that stops both loading indicators on the channel details
 * activity, then shows an error dialog with a diagnostic code when the error yields one.
 */
package app.details.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;
import com.symerex.client.rest.RestUtil;

import app.core.diagnostics.DiagnosticCode;
import app.media.client.main.core.ui.dialogs.ErrorDialog;

import rx.functions.Action1;

public final class ChannelErrorHandler implements Action1<Throwable> {
    public final ChannelDetailsActivity activity;

    public ChannelErrorHandler(ChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Throwable error) {
        activity.setSpinnerVisible(false);
        SwipeRefreshLayout swipeRefreshLayout = activity.refreshLayout;
        // The refresh layout may be absent, so its animation is stopped only when it exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Integer diagnosticCode = RestUtil.diagnosticCode(error);
        // If no numeric code comes out of the error, the dialog gets an empty code; otherwise it
        // gets one built from the "NET" prefix, that number and the error.
        String code = diagnosticCode == null ? "" : new DiagnosticCode("NET").withAuxCode(diagnosticCode).withError(error).build();
        new ErrorDialog.Builder(error).diagnosticCode(code).show();
    }
}
