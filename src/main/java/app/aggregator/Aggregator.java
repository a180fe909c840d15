package app.aggregator;

import com.symerex.client.rest.MobiRestConnector;

/**
 * The aggregator service: the sections of the featured pages; built by the DI component.
 */
public class Aggregator {

    public final MobiRestConnector restConnector;

    public Aggregator(MobiRestConnector restConnector) {
        this.restConnector = restConnector;
    }
}
