/*
 * Calls setBufferingState(true) on the fragment whenever the timer it subscribes to emits.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import rx.functions.Action1;

/**
 * Buffering has lasted past the threshold: the buffering spinner shows.
 */
public final class TimerSuccessAction implements Action1<Object> {

    public final MobilePlaybackFragment fragment;

    public TimerSuccessAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object tick) {
        // The emitted value is ignored; only its arrival matters.
        fragment.setBufferingState(true);
    }
}
