/*
 * Declares account endpoints for the DNS setting, the parental PIN and parental controls; Retrofit
 * generates the implementation. Each returned Observable or Completable sends its request when
 * subscribed. @Body objects are encoded by the converter of the Retrofit instance that creates
 * this interface.
 */
package com.symerex.client.rest;

import com.symerex.client.rest.data.Account;
import com.symerex.client.rest.data.ParentalControlsBody;
import com.symerex.platform.identity.rest.PinBody;

import app.core.DnsSettings;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import rx.Completable;
import rx.Observable;

/**
 * The backend's core account services (Retrofit, RxJava 1).
 */
public interface CoreServices {

    /** The account's "Do not sell my personal information" choice. */
    @GET("account/dns")
    Observable<DnsSettings> getDnsSettings();

    /**
     * Sends the whole settings object, and the response body is decoded as DnsSettings.
     */
    @PUT("account/dns")
    Observable<DnsSettings> setDnsSettings(@Body DnsSettings settings);

    /** Makes the PIN the account's parental PIN (four digits). */
    @PUT("account/parental/pin")
    Completable updateParentalPin(@Body PinBody body);

    /** Switches the account's parental controls; the PIN must be the account's (else HTTP 403). */
    @PUT("account/parental/controls")
    Observable<Account> setParentalControls(@Body ParentalControlsBody body);
}
