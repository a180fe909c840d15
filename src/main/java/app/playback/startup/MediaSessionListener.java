/*
 * Turns media session callbacks into a Completable. On subscribe it keeps the subscriber, ties
 * removal of the callback to unsubscription through MediaCallbackUnregistrar, registers the
 * callback, and checks the current state at once. Each state change goes through onState, which
 * ends the Completable on the first playing, paused or error state.
 */
package app.playback.startup;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.subscriptions.Subscriptions;

/**
 * Completes when the player's media session plays (or is paused, e.g. for the PIN), fails when
 * it reports an error; the callback is removed when the subscriber goes.
 */
public class MediaSessionListener implements Completable.OnSubscribe {

    public final MediaControllerCompat mediaController;
    public CompletableSubscriber subscriber;

    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            onState(state);
        }
    };

    public MediaSessionListener(MediaControllerCompat mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void call(CompletableSubscriber completableSubscriber) {
        subscriber = completableSubscriber;
        // The unsubscribe action is set before the callback is registered, so a subscriber that
        // leaves early still gets the callback removed.
        completableSubscriber.onSubscribe(Subscriptions.create(new MediaCallbackUnregistrar(this, mediaController)));
        mediaController.registerCallback(controllerCallback);
        // The session may already be playing before the callback was added; without this check, no
        // later state change might arrive to complete it.
        onState(mediaController.getPlaybackState());
    }

    public void onState(PlaybackStateCompat state) {
        if (state == null || subscriber == null) {
            return;
        }
        CompletableSubscriber s = subscriber;
        // Any other state, such as buffering or connecting, leaves the Completable waiting.
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING || state.getState() == PlaybackStateCompat.STATE_PAUSED) {
            // Cleared before signalling, so only one terminal event is ever delivered and later
            // states are ignored.
            subscriber = null;
            s.onCompleted();
        } else if (state.getState() == PlaybackStateCompat.STATE_ERROR) {
            subscriber = null;
            s.onError(new IllegalStateException("playback failed: " + state.getErrorMessage()));
        }
    }
}
