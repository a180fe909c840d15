/*
 * Gson fills the fields from the JSON keys of the same names; a missing boolean stays false and a
 * missing account_id stays null.
 */
package com.symerex.client.rest.data;

import java.io.Serializable;

/**
 * The account a profile belongs to, as the profile service gives it: whether parental controls
 * are on, whether the device is in the subscriber's home network, and whether it is a bulk
 * (multi-dwelling) account.
 */
public class Account implements Serializable {

    public String account_id;

    public boolean parental_control_enabled;

    public boolean in_home;

    public boolean is_bulk;
}
