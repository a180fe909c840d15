/*
 * Builds the four parts of an auth error alert (title, message, button and diagnostic code) from
 * one refused sign-in. Every part except the code branches on the same credentials test, so texts
 * for a wrong password and for any other refusal are never mixed. The static helpers work on raw
 * values, so a caller can test an exception or derive a code before building an alert.
 */
package com.symerex.client.connect.core.login;

import com.symerex.client.auth.AuthenticationException;
import com.sparklight.tv.platform.R;

import app.client.common.connect.core.alerts.AuthErrorAlert;
import app.core.config.dictionary.ClientDictionary;
import app.core.diagnostics.DiagnosticCode;

/**
 * The alert shown when the identity service refuses a sign-in. Wrong credentials (IDAM4013, or
 * IDM4013 for an unknown account) get the "incorrect username or password" texts and a Try Again
 * button; any other refusal the server-error texts. The diagnostic code is "AUTH-" and the number
 * of the service's error code ("AUTH-4013"), or the HTTP status when the answer had no code.
 */
public class MobiAuthErrorAlertGenerator implements AuthErrorAlert {

    public final ClientDictionary dictionary;
    public final int httpCode;
    public final String errorCode;
    public final Throwable cause;

    public MobiAuthErrorAlertGenerator(ClientDictionary dictionary, int httpCode, String errorCode, Throwable cause) {
        this.dictionary = dictionary;
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        this.cause = cause;
    }

    /** True when the identity service named the error with one of its IDAM/IDM codes. */
    public static boolean shouldShowDiagnosticMessage(AuthenticationException ex) {
        // A null code means the service named no error, so no diagnostic message is shown; the
        // prefixes are matched whatever their case.
        String code = ex.getErrorCode();
        return code != null && (code.toUpperCase().startsWith("IDAM") || code.toUpperCase().startsWith("IDM"));
    }

    /** The number in the service's error code ("IDAM4013" → 4013), else the HTTP status. */
    public static int getAuxCode(int httpCode, String errorCode) {
        if (errorCode != null) {
            // Keeps every digit and drops the rest, so "IDAM4013" gives "4013"; a code with no
            // digits at all falls through to the HTTP status.
            String digits = errorCode.replaceAll("\\D", "");
            if (!digits.isEmpty()) {
                return Integer.parseInt(digits);
            }
        }
        return httpCode;
    }

    public boolean isIncorrectCredentials() {
        // Compared ignoring case; a null errorCode matches neither code, so the alert uses the
        // server-error texts.
        return "IDAM4013".equalsIgnoreCase(errorCode) || "IDM4013".equalsIgnoreCase(errorCode);
    }

    @Override
    public int getTitle() {
        // Returns a string resource id, while getMessage resolves its text through the dictionary.
        return isIncorrectCredentials() ? R.string.username_password_incorrect_label : R.string.server_error_title;
    }

    @Override
    public String getMessage() {
        return dictionary.getString(isIncorrectCredentials() ? R.string.error_incorrect_credentials : R.string.obe_server_error);
    }

    @Override
    public String getCode() {
        return new DiagnosticCode("AUTH").withAuxCode(getAuxCode(httpCode, errorCode)).withError(cause).build();
    }

    @Override
    public int getButton() {
        return isIncorrectCredentials() ? R.string.sign_in_carrier_failure_dialog_btn_try_again : R.string.dialog_ok;
    }
}
