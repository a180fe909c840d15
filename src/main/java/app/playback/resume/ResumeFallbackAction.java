/*
 * Plays the live channel of content that could not be resumed. It waits for the first line-up
 * emission and looks the channel up by id. Then, on the main thread, it either starts live
 * playback through StartupNavigator with the presenter's activity and view, or hands a failure to
 * MediaResumeChannelErrorHandler. That handler treats a missing channel and a failed line-up load
 * the same way.
 */
package app.playback.resume;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import app.channel.model.EpgDataLoader;
import app.media.client.main.core.content.ContentDataMapper;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import app.mobile.connect.client.ui.startup.StartupNavigator;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * The last content cannot be resumed: plays its channel live instead; without a channel (or when
 * the line-up cannot be had), MediaResumeChannelErrorHandler falls back further.
 */
public final class ResumeFallbackAction implements Action0 {

    public final ResumePresenter presenter;
    public final String channelId;
    public final ContentData content;

    public ResumeFallbackAction(ResumePresenter presenter, String channelId, ContentData content) {
        this.presenter = presenter;
        this.channelId = channelId;
        this.content = content;
    }

    @Override
    public void call() {
        // Epoch seconds taken when the fallback starts and given to the error handler; the time is
        // not read again later.
        long nowSecs = System.currentTimeMillis() / 1000L;
        MediaResumeChannelErrorHandler fallback = new MediaResumeChannelErrorHandler(presenter, channelId, nowSecs);
        EpgDataLoader loader = AppManager.getDependencyProvider().provideEpgDataLoader();
        // first() takes one line-up and ends the stream, so a later refresh of the line-up does
        // not start playback a second time.
        loader.getChannels()
                .first()
                .map(lineup -> loader.getChannel(channelId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channel -> {
                    if (channel == null) {
                        // A channel missing from the line-up is turned into an error so that it
                        // takes the same fallback path as a failed load.
                        fallback.call(new IllegalStateException("channel " + channelId + " is not in the line-up"));
                    } else {
                        new StartupNavigator(presenter.owner, presenter.view).startPlayback(
                                new PlaybackRequest(ContentDataMapper.fromChannel(channel)).playInLiveMode(true));
                    }
                }, fallback);
    }
}
