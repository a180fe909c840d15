/*
 * Gson writes it as the request body with the keys "pin" and "enabled"; the constructor sets both.
 */
package com.symerex.client.rest.data;

/**
 * Switches the account's parental controls on or off; the account's PIN authorises it (Gson).
 */
public class ParentalControlsBody {

    public String pin;

    public boolean enabled;

    public ParentalControlsBody(String pin, boolean enabled) {
        this.pin = pin;
        this.enabled = enabled;
    }
}
