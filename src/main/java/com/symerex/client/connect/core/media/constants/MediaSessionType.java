/*
 * Unlike MediaConstants.MEDIA_TYPE, it has no recording, catch-up or start-over kinds.
 */
package com.symerex.client.connect.core.media.constants;

/**
 * What a playback session plays: the channel's own stream, or the slate that replaces it during a
 * blackout.
 */
public enum MediaSessionType {
    LIVE,
    VOD,
    BLACKOUT
}
