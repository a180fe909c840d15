/*
 * Loads the channel line-up and the programmes now on air in one chained RxJava request and keeps
 * both in memory. getChannels builds that request once and shares it through cache() with everyone
 * who subscribes while it runs. On success it fills currentPrograms, then the channels map, then
 * lineup; a failure drops the shared request. getChannel and getCurrentProgram read only the maps,
 * and release empties everything.
 */
package app.channel.model;

import app.common.DateUtils;
import app.di.location.IpLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.ChannelData;
import com.symerex.client.rest.data.ProgramData;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The channel line-up and what is on air, from the guide API; built by the DI component. The
 * first getChannels() loads the line-up of the user's region and the programme on air on each
 * channel, and keeps both; later calls and getChannel() answer from memory until release().
 */
public class EpgDataLoader {

    public final GuideAPI guideAPI;
    public final LoginController loginController;
    public final IpLocationManager ipLocationManager;
    public final EpgDmaManager epgDmaManager;
    public final ProfileManager profileManager;

    /** The loaded line-up, by channel id. */
    public final Map<String, Channel> channels = new ConcurrentHashMap<>();

    /** The programme on air on each channel when the line-up was loaded, by channel id. */
    public final Map<String, ProgramData> currentPrograms = new ConcurrentHashMap<>();

    /** The line-up in channel-number order, as loaded; null until loaded. */
    public volatile List<Channel> lineup;

    /** The load in progress or done, shared by its subscribers; null until asked or after release(). */
    public Observable<List<Channel>> loading;

    public EpgDataLoader(GuideAPI guideAPI, LoginController loginController, IpLocationManager ipLocationManager, EpgDmaManager epgDmaManager, ProfileManager profileManager) {
        this.guideAPI = guideAPI;
        this.loginController = loginController;
        this.ipLocationManager = ipLocationManager;
        this.epgDmaManager = epgDmaManager;
        this.profileManager = profileManager;
    }

    /** The channel of the loaded line-up with that id; null when there is none. No I/O. */
    public Channel getChannel(String id) {
        return id == null ? null : channels.get(id);
    }

    /**
     * The line-up, loaded once (on the io scheduler) with the programmes on air; a failed load is
     * tried again by the next call.
     */
    public synchronized Observable<List<Channel>> getChannels() {
        // Once a load has succeeded, answers from memory without touching the network.
        if (lineup != null) {
            return Observable.just(lineup);
        }
        // Callers arriving while a load is in flight get the same cached observable, so only one
        // request is made.
        if (loading == null) {
            List<String> regions = epgDmaManager.getSortedPreferredUserRegions();
            // The first of the sorted preferred regions; with none, the guide is asked with a null
            // region.
            String region = regions.isEmpty() ? null : regions.get(0);
            loading = guideAPI.getChannels(region)
                    .subscribeOn(Schedulers.io())
                    .flatMap(data -> {
                        List<Channel> loaded = new ArrayList<>();
                        List<String> ids = new ArrayList<>();
                        for (ChannelData channelData : data) {
                            loaded.add(new Channel(channelData));
                            ids.add(channelData.id);
                        }
                        return guideAPI.getCurrentPrograms(ids)
                                .doOnNext(this::keepPrograms)
                                .map(programs -> loaded);
                    })
                    .doOnNext(this::keepLineup)
                    .doOnError(error -> clearLoading())
                    .cache();
        }
        return loading;
    }

    public synchronized void clearLoading() {
        loading = null;
    }

    public void keepLineup(List<Channel> loaded) {
        channels.clear();
        for (Channel channel : loaded) {
            channels.put(channel.getId(), channel);
        }
        // lineup is set last, after the id map is filled, so a caller that sees it non-null also
        // finds every channel by id. The list is an unmodifiable view of loaded.
        lineup = Collections.unmodifiableList(loaded);
    }

    public void keepPrograms(List<ProgramData> programs) {
        currentPrograms.clear();
        for (ProgramData program : programs) {
            // Keyed by channel_id, so if one channel has two programmes, the later one in the list
            // wins.
            currentPrograms.put(program.channel_id, program);
        }
    }

    /** The kept programme of the channel while it is still on air; null once it has ended or when unknown. */
    public ProgramData getCurrentProgram(String channelId) {
        ProgramData program = channelId == null ? null : currentPrograms.get(channelId);
        long now = DateUtils.getCurrentTimeSeconds();
        // Start is inclusive and end exclusive, in seconds: for a programme from 1000 to 2000, now
        // 1999 returns it and now 2000 returns null.
        return program != null && program.start_time <= now && now < program.end_time ? program : null;
    }

    /** Forgets the line-up and its programmes; the next getChannels() loads them again. */
    public synchronized void release() {
        loading = null;
        lineup = null;
        channels.clear();
        currentPrograms.clear();
    }
}
