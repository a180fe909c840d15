/*
 * Keeps the auth controller and network manager that a check of the session's network would use;
 * it holds these two final references and nothing else.
 */
package com.symerex.client.connect.core.login;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.util.NetworkManager;

/**
 * Checks the network a session is used from, with the session and the network connection;
 * built by the DI component.
 */
public class IPChecker {

    public final AuthController authController;
    public final NetworkManager networkManager;

    public IPChecker(AuthController authController, NetworkManager networkManager) {
        this.authController = authController;
        this.networkManager = networkManager;
    }
}
