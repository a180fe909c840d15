/*
 * Action0 that unregisters the controllerCallback held by a MediaSessionListener from a
 * MediaControllerCompat, so the controller stops sending media session updates to that listener.
 */
package app.playback.startup;

import android.support.v4.media.session.MediaControllerCompat;

import rx.functions.Action0;

public final class MediaCallbackUnregistrar implements Action0 {

    public final MediaSessionListener callback;
    public final MediaControllerCompat mediaController;

    public MediaCallbackUnregistrar(MediaSessionListener callback, MediaControllerCompat mediaController) {
        this.callback = callback;
        this.mediaController = mediaController;
    }

    @Override
    public final void call() {
        mediaController.unregisterCallback(callback.controllerCallback);
    }
}
