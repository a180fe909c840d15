package com.symerex.client.mediaengine;

/**
 * Stand-in for the device media engine's error type (the real engine is a native renderer that
 * is not available here). Carries the engine's error number beside the message.
 */
public class MediaException extends Exception {

    public final int errorNo;

    public MediaException(String message, int errorNo) {
        super(message);
        this.errorNo = errorNo;
    }

    public int getErrorNo() {
        return errorNo;
    }
}
