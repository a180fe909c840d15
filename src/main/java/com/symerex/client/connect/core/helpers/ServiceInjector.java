/*
 * A static slot for one app-supplied Service: injectInstance replaces it, getInstance returns it,
 * and it holds null until the first injection.
 */
package com.symerex.client.connect.core.helpers;

/**
 * Holds the app's implementation of the core services, injected at start-up.
 */
public final class ServiceInjector {

    /** What the app offers the core; the mobile app injects its ServiceImpl. */
    public interface Service {
    }

    public static Service instance;

    private ServiceInjector() {
    }

    public static void injectInstance(Service service) {
        instance = service;
    }

    public static Service getInstance() {
        return instance;
    }
}
