/*
 * Resolution ends in success with the stream URL, or in failed with the engine's exception.
 */
package app.playback.presenter;

import com.symerex.client.mediaengine.MediaException;

/**
 * The outcome of resolving a media item's stream URL.
 */
public interface PlaybackCallback {
    void success(String url);

    void failed(MediaException exception);
}
