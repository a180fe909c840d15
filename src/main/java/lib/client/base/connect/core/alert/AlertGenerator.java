/*
 * Implementations answer from the error they were built with. Only the title is documented as a
 * resource for the caller to look up.
 */
package lib.client.base.connect.core.alert;

/**
 * The texts of an alert worked out from an error: the title (a string resource, looked up in the
 * dictionary by the caller), the message, the diagnostic code and the label of its button.
 */
public interface AlertGenerator {

    int getTitle();

    String getMessage();

    String getCode();

    int getButton();
}
