/*
 * Collects a failure message and, when an AuthenticationException is involved, its HTTP status and
 * error code, so the screen and toMobiErrorException can use them. An instance built from a
 * message alone keeps httpCode 0, code null and no exception.
 */
package com.symerex.client.connect.mobile.login;

import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.rest.MobiErrorException;

/**
 * Why a username/password sign-in failed, as UserLoginTask hands it to the screen: the message for
 * the password field, and when the identity service refused the sign-in its HTTP status and error
 * code, and whether the dialog shows a diagnostic code.
 */
public class LoginError {

    public final String message;
    public int httpCode;
    public String code;
    public AuthenticationException exception;
    public boolean shouldShowDiagnosticCode;

    public LoginError(String message) {
        this.message = message;
    }

    public static LoginError create(String message, AuthenticationException ex) {
        LoginError error = new LoginError(message);
        error.httpCode = ex.getHttpCode();
        error.code = ex.getErrorCode();
        error.exception = ex;
        return error;
    }

    /**
     * Returns this so it can be chained after create, as in create(message,
     * ex).showDiagnosticCode().
     */
    public LoginError showDiagnosticCode() {
        shouldShowDiagnosticCode = true;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public boolean getShouldShowDiagnosticCode() {
        return shouldShowDiagnosticCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getCode() {
        return code;
    }

    public static MobiErrorException toMobiErrorException(LoginError e) {
        // Carries over only the status, code and message; the exception and the diagnostic flag
        // are dropped.
        return new MobiErrorException(e.getHttpCode(), e.getCode(), e.getMessage());
    }
}
