/*
 * A plain data object whose field names are the JSON keys of the answer, so Gson fills them by
 * name. The getters return the fields unchanged.
 */
package com.symerex.client.auth.data;

import java.io.Serializable;

/**
 * What a successful sign-in gives: the tokens of the session and who signed in. Gson reads it
 * from the identity service's answer; it travels in intents, so it is Serializable.
 */
public class AuthenticationInfo implements Serializable {

    public String access_token;

    public String refresh_token;

    /** Lifetime of the access token, in seconds. */
    public long expires_in;

    public String username;

    public String billing_id;

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public long getExpiresIn() {
        return expires_in;
    }

    public String getUsername() {
        return username;
    }

    public String getBillingId() {
        return billing_id;
    }
}
