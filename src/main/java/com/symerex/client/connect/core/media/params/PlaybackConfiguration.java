/*
 * Copies three flags from a PlaybackRequest when it is built and never changes them afterwards.
 * Being Serializable, it can be stored and read back later without the request.
 */
package com.symerex.client.connect.core.media.params;

import java.io.Serializable;

import app.mobile.connect.client.core.player.request.PlaybackRequest;

/**
 * How a play URI is authorised and started: whether the parental PIN is asked, whether the
 * loading screen shows and whether it continues playback from before the app went to the
 * background. Taken from the request and kept with the URI, so playback can start again later.
 */
public class PlaybackConfiguration implements Serializable {

    public final boolean verifyParentalControl;
    public final boolean showLoadingScreen;
    public final boolean resumingFromBackground;

    public PlaybackConfiguration(PlaybackRequest request) {
        this.verifyParentalControl = request.verifyParentalControl;
        this.showLoadingScreen = request.showLoadingScreen;
        this.resumingFromBackground = request.resumingFromBackground;
    }
}
