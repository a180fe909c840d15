/*
 * Decides how startup playback begins from the resolved initial content. Non-null content becomes
 * a PlaybackRequest; when useInitialChannel is set, the content's channel first goes through the
 * unrestricted-channel search and ChannelRestrictionCheck, and otherwise the controller starts
 * playback directly. An error from either path is handed to InitialPlaybackErrorHandler with the
 * content.
 */
package app.playback.startup;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.Arrays;

import app.channel.model.Channel;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import rx.Completable;
import rx.functions.Func1;

public final class InitialPlaybackResolver implements Func1<ContentData, Completable> {

    public final PlaybackStartupController controller;
    public final boolean useInitialChannel;

    public InitialPlaybackResolver(PlaybackStartupController controller, boolean useInitialChannel) {
        this.controller = controller;
        this.useInitialChannel = useInitialChannel;
    }

    @Override
    public final Completable call(ContentData contentData) {
        if (contentData != null) {
            final PlaybackRequest request = new PlaybackRequest(contentData);
            final Completable resumeAction;
            if (useInitialChannel) {
                // When tuning on air we need to check if the initial channel has restricted content,
                // if so we wont play by default, and let this fall to our error handler.
                final Channel initialChannel = contentData.getChannelData();
                // The channel is wrapped in a one-element mutable list so the search considers
                // only this channel; a null result then makes ChannelRestrictionCheck fail, which
                // reaches the error handler.
                resumeAction = ChannelStartupHelper.findUnrestrictedChannel(new ArrayList<>(Arrays.asList(initialChannel)))
                        .flatMapCompletable(new ChannelRestrictionCheck(controller, request));
            } else {
                resumeAction = controller.startPlayback(request);
            }
            return resumeAction.onErrorResumeNext(new InitialPlaybackErrorHandler(controller, contentData));
        } else {
            // Null content fails at once and, unlike the branches above, does not pass through the
            // error handler.
            return Completable.error(new RuntimeException("No initial channel found"));
        }
    }
}
