/*
 * Chooses the start-up channel in two stages. acquireInitialChannel loads the line-up, stores it
 * in the static channels field and hands it to InitialChannelSelector. findInitialChannelToPlay
 * and the restricted-content fallback later read that stored list. findUnrestrictedChannel walks
 * the list one batch at a time: each batch's channel ids go into one guide call for the programmes
 * on air, UnrestrictedChannelSelector checks the batch, and BatchFetchStep moves on to the next
 * batch. A null list, or a batch index past the end, yields null.
 */
package app.playback.startup;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.rest.data.ChannelData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.channel.model.Channel;
import app.utils.AppUtils;
import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Picks the channel playback starts on: the channel watched last, else the first playable channel
 * of the line-up; when that one airs restricted content, the first channel whose programme on air
 * is not restricted, searched in batches of BATCH_SIZE channels (one guide call per batch).
 */
public final class ChannelStartupHelper {

    public static final String TAG = "ChannelStartupHelper";

    /** Channels whose current programmes are asked for in one guide call. */
    public static final int BATCH_SIZE = 10;

    /** The line-up of the last acquireInitialChannel(). */
    public static volatile List<Channel> channels = Collections.emptyList();

    private ChannelStartupHelper() {
    }

    /** The channel to start on, as content; emits null when the line-up has no playable channel. */
    public static Single<ContentData> acquireInitialChannel() {
        return AppManager.getDependencyProvider().provideEpgDataLoader().getChannels().toSingle()
                .doOnSuccess(lineup -> channels = lineup)
                .flatMap(InitialChannelSelector.INSTANCE);
    }

    /** The channel of the content played last when it is in the line-up, else the first playable one; null if none. */
    public static Channel findInitialChannelToPlay() {
        UserExperienceModel last = UserExperienceModel.load();
        String lastChannelId = last == null ? null : last.getChannelId();
        // Two passes: the last channel wins only while it is still playable. A null or unknown
        // last channel id matches nothing, so the first playable channel is chosen instead.
        for (Channel channel : channels) {
            if (channel.getId().equals(lastChannelId) && isChannelPlayable(channel)) {
                return channel;
            }
        }
        for (Channel channel : channels) {
            if (isChannelPlayable(channel)) {
                return channel;
            }
        }
        return null;
    }

    /** The first channel of the list that is playable and airs no restricted programme; null if none. */
    public static Single<Channel> findUnrestrictedChannel(List<Channel> channelList) {
        return fetchChannelBatch(channelList, 0, Schedulers.io());
    }

    /** Searches batch batchIndex of the list, then (BatchFetchStep) the batches after it. */
    public static Single<Channel> fetchChannelBatch(List<Channel> channelList, int batchIndex, Scheduler source) {
        int from = batchIndex * BATCH_SIZE;
        // This ends the search. With 25 channels, batch 2 covers indices 20 to 24 and batch 3
        // would start at 30, past the end, so it emits null.
        if (channelList == null || from >= channelList.size()) {
            return Single.just(null);
        }
        // The last batch may be shorter: starting from 20 with 25 channels, min gives an end of
        // 25.
        List<Channel> batch = channelList.subList(from, Math.min(from + BATCH_SIZE, channelList.size()));
        List<String> ids = new ArrayList<>();
        for (Channel channel : batch) {
            ids.add(channel.getId());
        }
        // The guide call subscribes on the scheduler passed in, which is io when called from
        // findUnrestrictedChannel, and later batches get the same scheduler.
        return AppManager.getDependencyProvider().provideEpgDataLoader().guideAPI.getCurrentPrograms(ids).toSingle()
                .subscribeOn(source)
                .flatMap(new UnrestrictedChannelSelector(new ArrayList<>(batch)))
                .flatMap(new BatchFetchStep(batchIndex, channelList, source));
    }

    /** A channel with a stream that may play here: away from home only when it allows that. */
    public static boolean isChannelPlayable(Channel channel) {
        ChannelData data = channel == null ? null : channel.getData();
        // No data, or no media id, means there is no stream to play.
        if (data == null || data.media_id == null) {
            return false;
        }
        // A null out-of-home flag counts as not allowed. At home, every channel with a media id
        // plays.
        return !AppUtils.isUserOutOfHome() || Boolean.TRUE.equals(data.is_out_of_home_playback_enabled);
    }
}
