package app.playback.ui;

import rx.functions.Action1;

/**
 * Notifies the playback launcher when the subscription starts
 */
public final class PlaybackCompletedAction implements Action1 {

    /**
     * Keeps no state, so one shared instance serves every subscription.
     */
    public static final PlaybackCompletedAction INSTANCE = new PlaybackCompletedAction();

    @Override
    public final void call(Object subscription) {
        PlaybackNavigator.onPlaybackRequestSubscribed();
    }
}
