/*
 * Gson binds the fields to their snake_case JSON keys; getAttribute looks up extra attributes
 * without the caller having to check whether the map arrived.
 */
package com.symerex.client.rest.data;

import java.io.Serializable;
import java.util.Map;

/**
 * A profile of the account, as the backend's profile service gives it (Gson, snake_case
 * fields): its id, nickname, avatar, whether it is the account's admin profile and whether it
 * accepted the EULA ("true"/"false"), with the account it belongs to. Any other attribute the
 * backend sends is kept in {@link #attributes}.
 */
public class Profile implements Serializable {

    public String profile_id;

    public String user_nick_name;

    public String avatar_url;

    public boolean is_admin;

    /**
     * A string, not a boolean: compare it with "true", since a missing key leaves null.
     */
    public String eula_accepted;

    public Account account;

    public Map<String, String> attributes;

    /** The profile's attribute of that name, null when it has none. */
    public String getAttribute(String key) {
        return attributes == null ? null : attributes.get(key);
    }
}
