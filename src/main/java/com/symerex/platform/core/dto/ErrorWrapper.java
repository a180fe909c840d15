/*
 * Holds the code, message and detail of a core platform error. Each chained setter assigns one
 * public field and returns the same wrapper, so a whole error can be built in one expression.
 */
package com.symerex.platform.core.dto;

/**
 * The error body of the core platform services: code, message and detail.
 */
public class ErrorWrapper {

    public String errorCode;

    public String errorMessage;

    public String errorDetail;

    public ErrorWrapper errorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ErrorWrapper errorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public ErrorWrapper errorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
        return this;
    }

    /**
     * Getters return the public fields as they are, so a field no setter touched reads as null.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
