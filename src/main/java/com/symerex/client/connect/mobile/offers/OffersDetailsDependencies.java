package com.symerex.client.connect.mobile.offers;

import android.content.Context;

import com.symerex.client.connect.core.login.LoginController;

import app.purchase.OfferPriceFormatter;

/**
 * The mobile app's purchase flow of offers, injected by DependencyInitTask.
 */
public class OffersDetailsDependencies extends OfferPriceFormatter {

    public final Context context;

    public final LoginController loginController;

    public OffersDetailsDependencies(Context context, LoginController loginController) {
        this.context = context;
        this.loginController = loginController;
    }
}
