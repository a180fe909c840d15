/*
 * Two calls: loadData fetches offers, and onViewDetached releases the view.
 */
package app.tv.client.connect.core.purchase;

/**
 * Loads the shop's offers into its view.
 */
public interface ShopPresenter {
    void loadData();

    void onViewDetached();
}
