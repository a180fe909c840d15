/*
 * A static accessor that asks AppManager's dependency provider for the client config on every
 * call; nothing is cached here.
 */
package app.tv.client.common.core;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

/**
 * Where screens without injection get the client configuration from.
 */
public final class ClientConfigProvider {

    private ClientConfigProvider() {
    }

    public static ClientConfig getClientConfig() {
        return AppManager.getDependencyProvider().provideClientConfig();
    }
}
