/*
 * Carries one parental PIN as the request body, in its public field pin.
 */
package com.symerex.platform.identity.rest;

/**
 * A parental PIN sent to the backend (Gson): to be checked, or as the new PIN.
 */
public class PinBody {

    public String pin;

    public PinBody(String pin) {
        this.pin = pin;
    }
}
