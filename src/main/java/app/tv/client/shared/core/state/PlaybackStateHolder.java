/*
 * One eagerly created, process-wide instance holds a volatile flag, so a write on one thread is
 * seen by later reads on any other.
 */
package app.tv.client.shared.core.state;

/**
 * Whether media is playing now, for whoever needs to know outside the player.
 */
public class PlaybackStateHolder {

    public static final PlaybackStateHolder instance = new PlaybackStateHolder();

    public volatile boolean mediaPlaying;

    public static PlaybackStateHolder getInstance() {
        return instance;
    }

    public void setMediaPlaying(boolean playing) {
        mediaPlaying = playing;
    }

    public boolean isMediaPlaying() {
        return mediaPlaying;
    }
}
