package app.playback.startup;

import app.mobile.connect.client.core.player.request.PlaybackRequest;
import rx.Completable;
import rx.functions.Func1;

public final class ChannelRestrictionCheck implements Func1 {

    public final PlaybackStartupController controller;
    public final PlaybackRequest request;

    public ChannelRestrictionCheck(PlaybackStartupController controller, PlaybackRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object call(Object channel) {
        return (channel == null) ? Completable.error(new RuntimeException("Current channel has restricted content."))
                : controller.startPlayback(request);
    }
}
