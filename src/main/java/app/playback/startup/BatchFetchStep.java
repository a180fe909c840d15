/*
 * Step for flatMap over a batch-by-batch channel search: a found channel is passed through
 * unchanged, while a null result from batch batchIndex starts
 * ChannelStartupHelper.fetchChannelBatch for batchIndex + 1 with the same list and scheduler, so
 * batches are tried in order until one yields a channel.
 */
package app.playback.startup;

import java.util.List;

import app.channel.model.Channel;
import app.log.AnalyticsLogger;
import rx.Scheduler;
import rx.Single;
import rx.functions.Func1;

public final class BatchFetchStep implements Func1<Channel, Single<Channel>> {

    public final int batchIndex;
    public final List channelList;
    public final Scheduler source;

    public BatchFetchStep(int batchIndex, List channelList, Scheduler source) {
        this.batchIndex = batchIndex;
        this.channelList = channelList;
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Single<Channel> call(Channel channel) {
        AnalyticsLogger.getLog().d(ChannelStartupHelper.TAG, "Batch #{}", batchIndex);
        // No usable channel in this batch: move on to the next one
        return channel == null
                ? ChannelStartupHelper.fetchChannelBatch(channelList, batchIndex + 1, source)
                : Single.just(channel);
    }
}
