/*
 * Turns off auto-resume on the media player session it holds, as an RxJava Action0 callback.
 */
package app.tv.client.shared.mobile.playback;

import app.tv.client.shared.core.media.session.MediaPlayerSession;
import rx.functions.Action0;

/**
 * While the parental PIN is asked, the session does not resume by itself.
 */
public final class MediaRestrictionAction implements Action0 {

    public final MediaPlayerSession session;

    public MediaRestrictionAction(MediaPlayerSession session) {
        this.session = session;
    }

    @Override
    public void call() {
        // A null session makes the call a no-op.
        if (session != null) {
            session.setAutoResume(false);
        }
    }
}
