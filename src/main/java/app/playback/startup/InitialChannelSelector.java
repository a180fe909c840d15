/*
 * Stateless step, shared through INSTANCE, that runs once a channel list is loaded: it logs the
 * list size, asks ChannelStartupHelper for the initial channel and maps it to ContentData. The
 * list itself is used only for its size, and when no channel is found the result is a Single of
 * null.
 */
package app.playback.startup;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.channel.model.Channel;
import app.log.AnalyticsLogger;
import app.media.client.main.core.content.ContentDataMapper;
import rx.Single;
import rx.functions.Func1;

public final class InitialChannelSelector implements Func1<List<Channel>, Single<ContentData>> {

    public static final InitialChannelSelector INSTANCE = new InitialChannelSelector();

    @Override
    public final Single<ContentData> call(List<Channel> channels) {
        AnalyticsLogger.getLog().d(ChannelStartupHelper.TAG, "acquireInitialChannel: have a list of {} channels",
                channels.size());
        final Channel channel = ChannelStartupHelper.findInitialChannelToPlay();
        return channel == null ? Single.just(null) :
                Single.just(ContentDataMapper.fromChannel(channel));
    }
}
