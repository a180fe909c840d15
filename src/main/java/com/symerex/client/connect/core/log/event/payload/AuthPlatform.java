/*
 * Single-value enum whose name() is reported under the AuthPlatform key.
 */
package com.symerex.client.connect.core.log.event.payload;

/** The platform a sign-in event reports: the client signed in with the operator's own identity service. */
public enum AuthPlatform {
    SYMEREX
}
