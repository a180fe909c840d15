/*
 * There are only two constants, with no state between signed in and signed out.
 */
package com.symerex.client.connect.core.login;

/**
 * Whether a user is signed in.
 */
public enum LoginStatus {
    LoggedIn,
    LoggedOut
}
