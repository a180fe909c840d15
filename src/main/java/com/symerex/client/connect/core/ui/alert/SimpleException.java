/*
 * Unchecked exception carrying an ErrorType beside the usual message; the one-argument constructor
 * leaves getMessage() null.
 */
package com.symerex.client.connect.core.ui.alert;

/**
 * An error that already knows how it is shown to the user: ErrorDialog.Builder(Throwable) takes
 * its type, and its message (when it has one) as the dialog's text.
 */
public class SimpleException extends RuntimeException {

    public final ErrorType errorType;

    public SimpleException(ErrorType errorType) {
        this(errorType, null);
    }

    public SimpleException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
