package com.symerex.client.rest;

import app.core.DnsSettings;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import rx.Observable;

/**
 * The backend's core account services (Retrofit, RxJava 1).
 */
public interface CoreServices {

    /** The account's "Do not sell my personal information" choice. */
    @GET("account/dns")
    Observable<DnsSettings> getDnsSettings();

    @PUT("account/dns")
    Observable<DnsSettings> setDnsSettings(@Body DnsSettings settings);
}
