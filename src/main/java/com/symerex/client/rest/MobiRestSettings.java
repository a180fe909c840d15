/*
 * Holds a connector's base URL, secure flag and time-out, normalising the URL once so that every
 * later join with a relative path needs no slash check.
 */
package com.symerex.client.rest;

/**
 * Where and how a REST connector talks to the backend: the base URL (a setting from the app's
 * resources, pointing at the backend this build uses), the time-outs and whether calls carry the
 * signed-in user's access token.
 */
public class MobiRestSettings {

    public final String baseUrl;

    public final boolean secure;

    public final int timeoutSeconds;

    public MobiRestSettings(String baseUrl, boolean secure, int timeoutSeconds) {
        // Retrofit needs the base URL to end with a slash.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.secure = secure;
        this.timeoutSeconds = timeoutSeconds;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isSecure() {
        return secure;
    }
}
