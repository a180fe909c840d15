/*
 * Only keeps the GuideAPI it is given, in a final field set once in the constructor.
 */
package app.networks;

import com.symerex.client.rest.GuideAPI;

/**
 * The content networks of the catalogue, from the guide API; built by the DI component.
 */
public class NetworksDataProvider {

    public final GuideAPI guideAPI;

    public NetworksDataProvider(GuideAPI guideAPI) {
        this.guideAPI = guideAPI;
    }
}
