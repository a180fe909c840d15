/*
 * Extracts the HTTP status from a REST error, whichever of the app's three error types carries it.
 */
package com.symerex.client.rest;

import com.symerex.client.rest.diagcodes.DiagnosticCodeException;

import retrofit2.HttpException;

/**
 * Helpers for the errors of REST calls.
 */
public final class RestUtil {

    private RestUtil() {
    }

    /**
     * The HTTP status a failed REST call got from the backend, which the error dialogs show as
     * the auxiliary part of a "NET" diagnostic code; null when the error did not come from an
     * HTTP answer (no network, time-out, or not a REST error at all).
     */
    public static Integer diagnosticCode(Throwable error) {
        // Checked first because it wraps HttpException; its status is null when no answer came,
        // and the cause is not inspected further.
        if (error instanceof DiagnosticCodeException) {
            return ((DiagnosticCodeException) error).getHttpCode();
        }
        if (error instanceof HttpException) {
            return ((HttpException) error).code();
        }
        if (error instanceof MobiErrorException) {
            return ((MobiErrorException) error).getHttpErrorCode();
        }
        // A null error also ends here.
        return null;
    }
}
