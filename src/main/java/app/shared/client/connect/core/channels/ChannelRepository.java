/*
 * A process-wide singleton that keeps channels by id in a concurrent map, so any thread may read
 * or write it; clean empties it.
 */
package app.shared.client.connect.core.channels;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.channel.model.Channel;

/**
 * Channels kept in memory between screens, by id.
 */
public class ChannelRepository {

    public static final ChannelRepository instance = new ChannelRepository();

    /**
     * ConcurrentHashMap accepts no null keys or values.
     */
    public final Map<String, Channel> channels = new ConcurrentHashMap<>();

    public static ChannelRepository getInstance() {
        return instance;
    }

    /** Drops the kept channels. */
    public void clean() {
        channels.clear();
    }
}
