/*
 * Holds the ClientConfig given at construction in a public final field; no sizes are computed in
 * the code here.
 */
package app.util;

import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

/**
 * Picks image sizes for the screen from the client configuration; built by the DI component.
 */
public class ImageSizeOptimizer {

    public final ClientConfig clientConfig;

    public ImageSizeOptimizer(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }
}
