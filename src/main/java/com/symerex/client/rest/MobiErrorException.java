/*
 * Carries a refused call's HTTP status and the backend's error code and text as public fields and
 * getters, so handlers such as RestUtil.diagnosticCode can read the status without parsing the
 * message.
 */
package com.symerex.client.rest;

/**
 * A call the backend refused: its HTTP status, the backend's error code and message (from the
 * JSON error body).
 */
public class MobiErrorException extends RuntimeException {

    public final int httpErrorCode;

    public final String errorCode;

    public final String errorMessage;

    public MobiErrorException(int httpErrorCode, String errorCode, String errorMessage) {
        // The message joins all three parts: 403, "E12" and "denied" give "403 E12: denied".
        super(httpErrorCode + " " + errorCode + ": " + errorMessage);
        this.httpErrorCode = httpErrorCode;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
