/*
 * A one-flag body; Gson maps the field by its name, and the no-argument constructor lets it build
 * instances.
 */
package app.core;

/**
 * The account's "Do not sell my personal information" choice, as the backend's account service
 * gives and takes it (Gson).
 */
public class DnsSettings {

    public boolean do_not_sell;

    public DnsSettings() {
    }

    public DnsSettings(boolean doNotSell) {
        this.do_not_sell = doNotSell;
    }
}
