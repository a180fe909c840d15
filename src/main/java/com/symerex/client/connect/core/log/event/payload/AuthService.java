/*
 * Single-value enum whose name() is reported under the AuthService key.
 */
package com.symerex.client.connect.core.log.event.payload;

/** The service a sign-in event reports: the operator's identity (IDAM) service. */
public enum AuthService {
    SYMEREX_AUTH
}
