/*
 * One static helper and no instances: it logs a failed Do-Not-Sell call together with the current
 * account-wide setting, then shows a confirmation dialog on the current screen.
 */
package common.client.app.core.services.helpers;

import com.sparklight.tv.platform.R;
import com.symerex.client.rest.RestUtil;

import app.core.DnsValueHandler;
import app.core.diagnostics.DiagnosticCode;
import app.log.AnalyticsLogger;
import app.ui.dialog.MessageDialog;

/**
 * The alerts of the Do-Not-Sell setting.
 */
public final class DnsAlerts {

    public static final String TAG = "DNS";

    private DnsAlerts() {
    }

    /**
     * Tells on the current screen that the choice could not be loaded or saved (messageId says
     * which), with the HTTP status of the failed call as a "NET" diagnostic code when there is one.
     */
    public static void showDnsErrorAlert(int messageId, Throwable throwable, DnsValueHandler handler) {
        // The throwable fills the {} placeholder; the account-wide flag is logged as the handler
        // holds it at the moment of failure.
        AnalyticsLogger.getLog().e(TAG, "Do-Not-Sell request failed ({}), global={}", throwable,
                handler.isGlobalDNSEnabled());
        // Null when the throwable yields no code; the dialog is then shown without any diagnostic
        // code rather than with an empty one.
        Integer code = RestUtil.diagnosticCode(throwable);
        new MessageDialog.ConfirmationDialogBuilder()
                .title(R.string.dns_error_title)
                .message(messageId)
                .diagnosticCode(code == null ? null : new DiagnosticCode("NET").withAuxCode(code).build())
                .zoomableButton(true)
                .show();
    }
}
