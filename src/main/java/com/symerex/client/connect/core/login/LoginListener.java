/*
 * Both callbacks do nothing by default, so a subclass overrides only the event it needs.
 */
package com.symerex.client.connect.core.login;

/**
 * Told on the main thread when a user signs in or out; override what matters.
 */
public abstract class LoginListener {

    public void onLoggedIn() {
    }

    public void onLoggedOut() {
    }
}
