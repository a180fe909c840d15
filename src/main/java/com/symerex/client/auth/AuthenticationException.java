/*
 * A checked exception that carries the identity service's HTTP status and error code alongside the
 * message; toString prints all three for logs.
 */
package com.symerex.client.auth;

/**
 * The identity service refused a sign-in: its HTTP status and error code (IDAM/IDM codes).
 */
public class AuthenticationException extends Exception {

    public final int httpCode;

    public final String errorCode;

    /**
     * The message goes to Exception, so getMessage returns it.
     */
    public AuthenticationException(int httpCode, String errorCode, String message) {
        super(message);
        this.httpCode = httpCode;
        this.errorCode = errorCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "AuthenticationException{" + httpCode + ", " + errorCode + ", " + getMessage() + "}";
    }
}
