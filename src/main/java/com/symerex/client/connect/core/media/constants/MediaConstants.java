/*
 * Holds only the MEDIA_TYPE enum; the private constructor keeps the class from being instantiated.
 */
package com.symerex.client.connect.core.media.constants;

/**
 * Constants of playback. MEDIA_TYPE names are the values of the play URI's media_type parameter.
 */
public final class MediaConstants {

    /** How content plays: a channel live, on demand, a recording, a catch-up or a start-over programme. */
    public enum MEDIA_TYPE {
        LIVE,
        VOD,
        RECORDING,
        CATCHUP,
        STARTOVER
    }

    private MediaConstants() {
    }
}
