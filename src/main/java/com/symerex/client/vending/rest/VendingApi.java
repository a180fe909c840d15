/*
 * Describes the vending service to Retrofit; VendingManager.refresh uses getOffers, and
 * getOfferContent narrows an offer's content by a type name sent as a query.
 */
package com.symerex.client.vending.rest;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.client.tv.vending.model.OfferDetails;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The vending service (Retrofit, RxJava 1): the offers on sale and the content each one holds.
 */
public interface VendingApi {

    /**
     * Takes no parameters; the list may hold offers marked discontinued, which
     * VendingManager.loadOffer rejects.
     */
    @GET("vending/offers")
    Observable<List<OfferDetails>> getOffers();

    /** The offer's content of one type: the name of a ContentDataSource.Type (CHANNELS, SERIES, ...). */
    @GET("vending/offers/{offerId}/content")
    Observable<List<ContentData>> getOfferContent(@Path("offerId") String offerId, @Query("type") String type);
}
