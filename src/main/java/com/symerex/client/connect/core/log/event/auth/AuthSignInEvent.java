/*
 * Logs the end of a sign-in under "Auth Sign In" with the enum names of platform and service and
 * the success flag.
 */
package com.symerex.client.connect.core.log.event.auth;

import com.symerex.client.connect.core.log.event.AnalyticsEvent;
import com.symerex.client.connect.core.log.event.payload.AuthPlatform;
import com.symerex.client.connect.core.log.event.payload.AuthService;

/**
 * Analytics event: a sign-in ended. Reports where the user signed in and whether it succeeded.
 */
public class AuthSignInEvent extends AnalyticsEvent {

    public static final String NAME = "Auth Sign In";

    public AuthSignInEvent(AuthPlatform platform, AuthService service, boolean success) {
        super(NAME);
        // Uses name(), so renaming an enum constant changes the reported value. A false success is
        // still reported, because putIfSet keeps booleans.
        put("AuthPlatform", platform.name());
        put("AuthService", service.name());
        put("Success", success);
    }
}
