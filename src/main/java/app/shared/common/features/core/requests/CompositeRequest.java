/*
 * Holds two request objects of any type in final public fields set once by the constructor;
 * nothing here reads them, so callers cast each back to its own type, as PopularSource.load does.
 */
package app.shared.common.features.core.requests;

/**
 * A request made of two: the primary one is tried first, the fallback one when the primary
 * fails or finds nothing.
 */
public class CompositeRequest {

    public final Object primaryRequest;
    public final Object fallbackRequest;

    public CompositeRequest(Object primaryRequest, Object fallbackRequest) {
        this.primaryRequest = primaryRequest;
        this.fallbackRequest = fallbackRequest;
    }

    public Object getPrimaryRequest() {
        return primaryRequest;
    }

    public Object getFallbackRequest() {
        return fallbackRequest;
    }
}
