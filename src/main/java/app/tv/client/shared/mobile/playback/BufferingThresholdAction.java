/*
 * Gets the content that follows what plays now and turns it into the playback fragment's post-roll
 * presenter. The presenter pairs that next content with the item the session model says is
 * playing. A null next content clears the presenter.
 */
package app.tv.client.shared.mobile.playback;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.tv.client.shared.core.media.model.PlaybackSessionModel;
import app.tv.client.shared.core.postroll.PostRollViewModel;
import rx.functions.Action1;

/**
 * Prepares the post-roll for the content that follows what plays (none when nothing follows).
 */
public final class BufferingThresholdAction implements Action1<ContentData> {

    public final MobilePlaybackFragment fragment;
    public final PlaybackSessionModel sessionModel;

    public BufferingThresholdAction(MobilePlaybackFragment fragment, PlaybackSessionModel sessionModel) {
        this.fragment = fragment;
        this.sessionModel = sessionModel;
    }

    @Override
    public void call(ContentData next) {
        // Any presenter left from earlier content is replaced on every call, and a null next
        // content sets it to null, so a stale post-roll never survives.
        fragment.postRollPresenter = next != null
                ? new PostRollViewModel(next, sessionModel.getCurrentPlayingItem()) : null;
    }
}
