/*
 * Supplies the offer details screen's purchase pieces by overriding two factory methods of
 * OfferPriceFormatter. createFlow makes an OfferPurchaseFlow from this object and the login
 * controller's auth controller. createErrorHandler makes a PurchasePolicyErrorHandler around this
 * object. Each call returns a new instance, while the context and login controller are kept from
 * construction.
 */
package com.symerex.client.connect.mobile.offers;

import android.content.Context;

import com.symerex.client.connect.core.login.LoginController;

import app.offers.details.OfferPurchaseFlow;
import app.offers.details.PurchasePolicyErrorHandler;
import app.purchase.BaseOfferFlow;
import app.purchase.OfferPriceFormatter;
import app.tv.client.connect.core.purchase.VendingErrorHandler;

/**
 * The mobile app's purchase flow of offers, injected by DependencyInitTask: the offer flow, and
 * the purchase policy's texts (purchases are not made in this app).
 */
public class OffersDetailsDependencies extends OfferPriceFormatter {

    public final Context context;

    public final LoginController loginController;

    public OffersDetailsDependencies(Context context, LoginController loginController) {
        this.context = context;
        this.loginController = loginController;
    }

    @Override
    public BaseOfferFlow createFlow() {
        // loginController is dereferenced on every call, so it must not be null when a flow is
        // created.
        return new OfferPurchaseFlow(this, loginController.getAuthController());
    }

    @Override
    public VendingErrorHandler createErrorHandler() {
        return new PurchasePolicyErrorHandler(this);
    }
}
