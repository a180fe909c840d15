package player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.symerex.client.mediaengine.MediaException;
import com.symerex.client.mediaengine.PlayerState;

import player.engine.logging.Logger;
import player.stats.PlaybackStats;

/**
 * Stand-in for the device media engine (a native HLS renderer that is not available here). It
 * decodes nothing: it takes play/pause/resume/seek/stop, moves through the states the app listens
 * for and reports them on the main looper. play() reports BUFFERING, then PLAYING on the next
 * main-looper turn; while playing the position advances by one second a second and is reported
 * each second; at the duration the stream's URL gives ("?duration=<secs>") it reports the end of
 * the media. Streams are never fetched. simulateBuffering(), simulateError() and simulateEnd()
 * let tests drive the other engine events.
 */
public class MediaPlayer {

    public static final String TAG = "MediaPlayer";

    /** The audio tracks every stream of the stand-in carries (language codes). */
    public static final String[] AUDIO_TRACKS = {"en", "es"};

    /** What the engine reports; every call arrives on the main looper. */
    public interface Listener {
        void onStateChanged(PlayerState state);

        void onBufferingStart();

        void onBufferingEnd();

        void onPositionChanged(long positionMs);

        void onEndOfMedia();

        void onError(MediaException error);

        void onAudioTracks(String[] languages, String active);

        void onStats(PlaybackStats stats);

        /** Ad events of streams with inserted ads; the stand-in's streams have none. */
        default void onAdBreakStarted() {
        }

        default void onAdBreakEnded() {
        }

        default void onAdStarted(Object ad) {
        }

        default void onAdCompleted() {
        }

        default void onAdPeriodStarted() {
        }

        default void onAdPeriodEnded() {
        }

        default void onID3(byte[] data) {
        }
    }

    /** The player created last, for tests that drive the engine. */
    public static volatile MediaPlayer lastCreated;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Listener listener;
    public PlayerState state = PlayerState.IDLE;
    public String url;
    public VideoTarget target;
    public long positionMs;
    public long durationMs;
    public float volume = 1f;
    public String audioTrack = AUDIO_TRACKS[0];

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PlayerState.PLAYING) {
                return;
            }
            positionMs = Math.min(positionMs + 1000L, durationMs);
            if (listener != null) {
                listener.onPositionChanged(positionMs);
            }
            if (durationMs > 0 && positionMs >= durationMs) {
                end();
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public MediaPlayer() {
        lastCreated = this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts the stream at startMs; endMs (0: none) is where it should stop. */
    public void play(String url, VideoTarget target, long startMs, long endMs) throws MediaException {
        if (url == null || target == null) {
            throw new MediaException("nothing to play", 2);
        }
        Logger.d(TAG, "play " + url + " from " + startMs + " ms");
        this.url = url;
        this.target = target;
        String duration = Uri.parse(url).getQueryParameter("duration");
        durationMs = duration != null ? Long.parseLong(duration) * 1000L : 0L;
        if (endMs > 0) {
            durationMs = durationMs > 0 ? Math.min(durationMs, endMs) : endMs;
        }
        positionMs = Math.max(0L, startMs);
        handler.removeCallbacks(tick);
        setState(PlayerState.BUFFERING);
        handler.post(() -> {
            if (listener != null) {
                listener.onAudioTracks(AUDIO_TRACKS.clone(), audioTrack);
                listener.onStats(new PlaybackStats(3_000_000L, 2_800_000L));
            }
            bufferingDone();
        });
    }

    public void pause() throws MediaException {
        checkStarted();
        if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
            handler.removeCallbacks(tick);
            setState(PlayerState.PAUSED);
        }
    }

    public void resume() throws MediaException {
        checkStarted();
        if (state == PlayerState.PAUSED) {
            startPlaying();
        }
    }

    public void seekTo(long ms) throws MediaException {
        checkStarted();
        positionMs = Math.max(0L, durationMs > 0 ? Math.min(ms, durationMs) : ms);
        if (listener != null) {
            listener.onPositionChanged(positionMs);
        }
    }

    public void stop() throws MediaException {
        handler.removeCallbacks(tick);
        if (state != PlayerState.IDLE && state != PlayerState.STOPPED) {
            setState(PlayerState.STOPPED);
        }
    }

    public void setAudioVolume(float volume) throws MediaException {
        this.volume = volume;
    }

    public void setAudioTrack(String language) throws MediaException {
        for (String track : AUDIO_TRACKS) {
            if (track.equals(language)) {
                audioTrack = language;
                if (listener != null) {
                    listener.onAudioTracks(AUDIO_TRACKS.clone(), audioTrack);
                }
                return;
            }
        }
        throw new MediaException("no audio track " + language, 3);
    }

    public PlayerState queryState() {
        return state;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    /** Test hook: the network stalls; the engine buffers until simulateBufferingEnd(). */
    public void simulateBuffering() {
        handler.removeCallbacks(tick);
        setState(PlayerState.BUFFERING);
    }

    /** Test hook: the stall is over. */
    public void simulateBufferingEnd() {
        bufferingDone();
    }

    /** Test hook: the engine fails with that error number. */
    public void simulateError(int errorNo, String message) {
        handler.removeCallbacks(tick);
        setState(PlayerState.ERROR);
        if (listener != null) {
            listener.onError(new MediaException(message, errorNo));
        }
    }

    /** Test hook: the stream reaches its end now; the position at the end is reported first, as in play. */
    public void simulateEnd() {
        positionMs = durationMs;
        if (listener != null) {
            listener.onPositionChanged(positionMs);
        }
        end();
    }

    public void bufferingDone() {
        if (state != PlayerState.BUFFERING) {
            return;
        }
        if (listener != null) {
            listener.onBufferingEnd();
        }
        startPlaying();
    }

    public void startPlaying() {
        setState(PlayerState.PLAYING);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }

    public void end() {
        handler.removeCallbacks(tick);
        setState(PlayerState.ENDED);
        if (listener != null) {
            listener.onEndOfMedia();
        }
    }

    public void setState(PlayerState newState) {
        state = newState;
        if (listener != null) {
            if (newState == PlayerState.BUFFERING) {
                listener.onBufferingStart();
            }
            listener.onStateChanged(newState);
        }
    }

    public void checkStarted() throws MediaException {
        if (url == null) {
            throw new MediaException("player not started", 1);
        }
    }
}
