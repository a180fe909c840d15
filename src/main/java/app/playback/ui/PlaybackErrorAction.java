/*
 * On any error, restarts the fragment's playback with its URI and configuration as read when the
 * error arrives. The throwable itself is ignored.
 */
package app.playback.ui;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import rx.functions.Action1;

public final class PlaybackErrorAction implements Action1<Throwable> {

    public final MobilePlaybackFragment fragment;

    public PlaybackErrorAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Throwable throwable) {
        fragment.startPlayback(fragment.playbackUri, fragment.playbackConfiguration);
    }
}
