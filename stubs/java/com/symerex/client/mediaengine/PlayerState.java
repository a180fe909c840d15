package com.symerex.client.mediaengine;

/**
 * Stand-in for the device media engine's player states (see player.MediaPlayer).
 */
public enum PlayerState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    STOPPED,
    ENDED,
    ERROR
}
