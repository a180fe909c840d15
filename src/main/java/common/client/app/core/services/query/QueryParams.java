/*
 * Constants only; the private constructor keeps the class from being instantiated.
 */
package common.client.app.core.services.query;

/**
 * Query parameters of the app's links.
 */
public final class QueryParams {

    /** The id of the item a link opens, e.g. a service's ref id. */
    public static final String ID = "id";

    private QueryParams() {
    }
}
