package com.symerex.client.rest;

/**
 * The backend's core account services (Retrofit, RxJava 1).
 */
public interface CoreServices {
}
