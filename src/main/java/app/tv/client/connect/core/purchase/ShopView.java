/*
 * The presenter calls showLoading first, then hideLoading before either displayItems or showError.
 */
package app.tv.client.connect.core.purchase;

import java.util.List;

import app.tv.client.vending.Offer;

/**
 * The shop screen as its presenter drives it.
 */
public interface ShopView {
    void displayItems(List<Offer> offers);

    void onDescriptionButtonClicked(Offer offer);

    void showLoading();

    void hideLoading();

    void showError(Throwable throwable);
}
