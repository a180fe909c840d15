package com.symerex.platform.identity.rest;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Completable;

/**
 * The identity service's calls for the signed-in account (Retrofit, RxJava 1).
 */
public interface AuthManagerServiceApi {

    /** Completes when the PIN is the account's parental PIN; HTTP 403 when it is not. */
    @POST("identity/v1/parental/pin/validate")
    Completable validatePin(@Body PinBody body);
}
