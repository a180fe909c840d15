/*
 * Handles the result of a restriction check. On a pass, it records the content id as checked and
 * then either seeks to the start or plays. On a fail, it finishes playback. Auto-resume is
 * switched on in both cases.
 */
package app.playback.ui;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.core.media.ResumeChecker;
import app.core.media.session.ResumeController;
import app.tv.client.shared.core.media.session.MediaSessionManager;
import rx.functions.Action1;

public final class ResumeAction implements Action1<Boolean> {

    public final MobilePlaybackFragment fragment;

    public final ResumeController resumeController;
    public final ContentData content;

    public ResumeAction(MobilePlaybackFragment fragment, ResumeController resumeController, ContentData content) {
        this.fragment = fragment;
        this.resumeController = resumeController;
        this.content = content;
    }

    @Override
    public final void call(Boolean passed) {
        // The controller may be null, in which case auto-resume is left unchanged.
        if (resumeController != null) {
            resumeController.setAutoResume(true);
        }
        if (passed) {
            // Storing the id on the fragment marks this content as already checked.
            fragment.restrictionCheckedId = content.getId();
            MediaSessionManager.Handle holder = fragment.sessionHolder;
            if (ResumeChecker.isResumable(content, holder != null ? holder.getSession() : null)) {
                fragment.mediaController.getTransportControls().seekTo(0L);
            } else {
                fragment.mediaController.getTransportControls().play();
            }
        } else {
            fragment.finishPlayback();
        }
    }
}
