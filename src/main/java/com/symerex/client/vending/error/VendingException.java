/*
 * A checked exception, so callers must catch or declare it; getErrorCode returns one of the three
 * constants, compared by value.
 */
package com.symerex.client.vending.error;

/**
 * A failure of the billing service, with its code: the purchase was not paid, the user cancelled
 * it, or something else went wrong.
 */
public class VendingException extends Exception {

    /**
     * Plain int codes rather than an enum, so any other int passed in is kept as it is.
     */
    public static final int UNKNOWN = 0;
    public static final int NOT_PAID = 1;
    public static final int CANCELLED = 2;

    public final int errorCode;

    public VendingException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
