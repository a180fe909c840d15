/*
 * Single-method callback; finished() runs whether the login succeeded, was cancelled or failed.
 */
package com.symerex.client.connect.core.login;

/**
 * Told on the main thread when an interactive login is over, signed in or not.
 */
public interface LoginCallback {
    void finished();
}
