/*
 * Turns the result of the unrestricted-channel search into a playback action: a null channel
 * becomes a failed Completable, and any other channel makes the controller start playback of the
 * stored request.
 */
package app.playback.startup;

import app.channel.model.Channel;
import app.mobile.connect.client.core.player.request.PlaybackRequest;
import rx.Completable;
import rx.functions.Func1;

public final class ChannelRestrictionCheck implements Func1<Channel, Completable> {

    public final PlaybackStartupController controller;
    public final PlaybackRequest request;

    public ChannelRestrictionCheck(PlaybackStartupController controller, PlaybackRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public final Completable call(Channel channel) {
        return (channel == null) ? Completable.error(new RuntimeException("Current channel has restricted content."))
                : controller.startPlayback(request);
    }
}
