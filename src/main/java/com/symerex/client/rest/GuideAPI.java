package com.symerex.client.rest;

/**
 * The backend's guide and content service (Retrofit, RxJava 1): channels, programmes and the
 * on-demand catalogue.
 */
public interface GuideAPI {
}
