/*
 * The player core behind every playback screen. startPlayback creates the engine, audio focus and
 * HDMI receiver on first use, stamps the request time, and hands the item to HlsUrlManager with a
 * PlaybackUrlCallback. Engine callbacks arrive through MediaPlayer.Listener: they update the
 * timing fields and MediaLog, then post notifier tasks to a main-looper handler. Errors from the
 * engine, seeks and token expiry all go through onPlaybackError, which stores the message and
 * number that notifyError later reads. pendingMedia is rebuilt at the stop or error position, so a
 * resume without a player can start again there.
 */
package app.playback.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.mediaengine.MediaException;
import com.symerex.client.mediaengine.PlayerState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.diagnostics.DiagnosticCode;
import app.log.AnalyticsLogger;
import app.media.HlsUrlManager;
import app.playback.PlaybackListener;
import app.playback.log.MediaLog;
import app.playback.media.MediaItem;
import player.MediaPlayer;
import player.VideoTarget;
import player.engine.logging.Logger;
import player.stats.PlaybackStats;
import rx.Completable;
import rx.functions.Actions;

/**
 * The player core: plays media items on the media engine into one video target and tells its
 * listeners what happens. Commands (pause, resume) and engine events are turned into the tasks
 * and notifiers of this package, run on the main looper. A stop releases the engine, the stream
 * and the audio focus, tells the listeners and then drops them; whoever plays next registers
 * again.
 */
public class PlaybackController implements MediaPlayer.Listener {

    public static final String TAG = "PlaybackController";

    /** Plays started since the app started; the number of the current play. */
    public static int sessionCounter;

    /**
     * Copy-on-write lets a listener add or remove listeners while a loop over them is running,
     * without a ConcurrentModificationException.
     */
    public final List<PlaybackListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper whatever thread builds the controller, so every posted task and
     * notifier runs there, in the order posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final HlsUrlManager urlManager;
    public MediaPlayer mediaPlayer;
    public VideoTarget videoTarget;
    /** The slate shown instead of the video while the programme is blacked out. */
    public View blackoutView;
    /**
     * The item currently playing. pendingMedia can differ from it after a stop or an error,
     * because it is rebuilt with the position reached.
     */
    public MediaItem mediaItem;
    /** What plays when playback is resumed with no player (after a stop or an error). */
    public MediaItem pendingMedia;
    public MediaLog mediaLog;
    /**
     * All times come from SystemClock.elapsedRealtime, which wall-clock changes do not affect.
     * startupTimeMs is the gap from startRequestedAtMs to the first PLAYING. bufferTimeMs sums the
     * gaps between onBufferingStart and onBufferingEnd.
     */
    public long startupTimeMs;
    public long bufferTimeMs;
    public long startRequestedAtMs;
    public long bufferingSinceMs;
    public boolean userInitiated;
    public boolean endOfMediaReached;
    /**
     * Set through playbackInitiated and cleared by recordErrorState.
     */
    public boolean playbackActive;
    /**
     * Stored by onPlaybackError and read by notifyError, which runs later. They must therefore be
     * set before the error task is posted.
     */
    public String errorMessage;
    public int errorNo;
    public AppLifecycle appLifecycle;
    /** Holds playback while the app is in the background. */
    public AppLifecycle.Listener lifecycleListener = new AppLifecycle.Listener() {
        @Override
        public void onForeground() {
        }

        @Override
        public void onBackground() {
            AnalyticsLogger.getLog().d(TAG, "app in the background, pausing");
            pause();
        }
    };
    public StreamManager streamManager = new StreamManager();
    /** A stream whose access token can no longer be renewed cannot go on playing. */
    public TokenStatusListener tokenStatusListener = () -> onPlaybackError("stream access expired", 401);
    /**
     * Both are created lazily in startPlayback, once per controller, and then reused for later
     * items.
     */
    public HdmiListener hdmiListener;
    public AudioFocus audioFocus;

    public PlaybackController(Context context, VideoTarget videoTarget) {
        // The application context is kept, so the controller holds no activity. The receiver and
        // the audio service come from it.
        this.context = context.getApplicationContext();
        this.videoTarget = videoTarget;
        this.urlManager = AppManager.getDependencyProvider().provideHlsUrlManager();
        Logger.setLogListener(new PlayerLogForwarder(this));
    }

    /** Starts the item at the given volume (0..1); the listeners hear onStarted once its URL is resolved. */
    public void startPlayback(MediaItem item, float volume) {
        AnalyticsLogger.getLog().d(TAG, "startPlayback {}", item);
        // The flags are reset for each item. pendingMedia takes the item at once, so a resume
        // before its URL resolves replays this item.
        userInitiated = false;
        endOfMediaReached = false;
        mediaItem = item;
        pendingMedia = item;
        // These null checks mean a second startPlayback reuses the engine and does not request
        // focus or register the receiver again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setListener(this);
        }
        if (audioFocus == null) {
            audioFocus = new AudioFocus(this);
        }
        if (hdmiListener == null) {
            hdmiListener = new HdmiListener(this);
        }
        // The stamp is taken before resolveUrl, so the startup time covers URL resolution as well
        // as engine start.
        startRequestedAtMs = SystemClock.elapsedRealtime();
        urlManager.resolveUrl(item, new PlaybackUrlCallback(this, item, volume));
    }

    public void pause() {
        // pause and resume are posted rather than run, so callers on other threads, such as the
        // receiver, focus change and lifecycle listeners, act on the main looper in order with the
        // notifiers.
        handler.post(new PausePlaybackTask(this));
    }

    public void resume() {
        handler.post(new ResumePlaybackTask(this));
    }

    public void seek(long positionMs) {
        if (mediaPlayer == null) {
            return;
        }
        // The position is read before seeking, so a seek from 30000 to 90000 is reported as
        // onSeek(30000, 90000). If seekTo throws, no seek is reported and the failure becomes a
        // playback error.
        long from = mediaPlayer.getPositionMs();
        try {
            mediaPlayer.seekTo(positionMs);
            handler.post(new SeekNotifier(this, from, positionMs));
        } catch (MediaException me) {
            onPlaybackError(me.getMessage(), me.getErrorNo());
        }
    }

    public void setAudioTrack(String language) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setAudioTrack(language);
        } catch (MediaException me) {
            // A track that cannot be set is only logged, and playback continues.
            AnalyticsLogger.getLog().e(TAG, "audio track {} not set: {}", language, me.getMessage());
        }
    }

    /** Stops the engine and releases the stream; the listeners hear onStopped afterwards. */
    public void stopPlayback() {
        AnalyticsLogger.getLog().d(TAG, "stopPlayback");
        if (mediaPlayer != null) {
            try {
                // A failed stop is only logged, so the release below still runs and listeners
                // still hear onStopped.
                mediaPlayer.stop();
            } catch (MediaException me) {
                AnalyticsLogger.getLog().e(TAG, "stop failed: {}", me.getMessage());
            }
            if (mediaItem != null) {
                // The position is read after stop and truncated to seconds: 125,400 ms becomes
                // 125, so a resume restarts at that whole second and keeps the resolved URL.
                pendingMedia = new MediaItem(mediaItem.getContentId(), mediaItem.getMediaType(),
                        mediaPlayer.getPositionMs() / 1000L);
                pendingMedia.url = mediaItem.getUrl();
            }
        }
        // doAfterTerminate runs the notifier whether release completes or fails. A failure goes to
        // StreamReleaseErrorHandler instead of the default error path.
        streamManager.release()
                .doAfterTerminate(new PlayerStoppedNotifier(this))
                .subscribe(Actions.empty(), StreamReleaseErrorHandler.INSTANCE);
    }

    /**
     * Unlike the engine events, this loops over the listeners on the calling thread, without
     * posting.
     */
    public void onStarted() {
        for (PlaybackListener listener : listeners) {
            listener.onStarted();
        }
    }

    public void playbackInitiated(boolean initiated) {
        playbackActive = initiated;
    }

    /** Keeps the error and reports it on the main looper, with the position it happened at. */
    public void onPlaybackError(String message, int errNo) {
        AnalyticsLogger.getLog().e(TAG, "playback error {}: {}", errNo, message);
        errorMessage = message;
        errorNo = errNo;
        // The URL and position are captured now, so the task reports where the error happened even
        // though it runs later.
        String url = mediaItem != null ? mediaItem.getUrl() : null;
        handler.post(new PlaybackErrorTask(this, url, getMediaTime()));
    }

    /** A later resume starts the failed item again where it failed. */
    public void recordErrorState(String url, long positionMs) {
        if (mediaItem != null) {
            // The position is truncated to seconds: 61,999 ms gives 61.
            pendingMedia = new MediaItem(mediaItem.getContentId(), mediaItem.getMediaType(), positionMs / 1000L);
            pendingMedia.url = url;
        }
        playbackActive = false;
    }

    public void notifyError(String url, long positionMs) {
        // Builds a "MED" code with errorNo as its aux code, then gives every listener the message
        // and number stored by onPlaybackError.
        String diagnosticCode = new DiagnosticCode("MED").withAuxCode(errorNo).build();
        AnalyticsLogger.getLog().d(TAG, "error at {} ms of {}: {}", positionMs, url, diagnosticCode);
        for (PlaybackListener listener : listeners) {
            listener.onError(errorMessage, errorNo, diagnosticCode);
        }
    }

    public void releaseResources() {
        // appLifecycle is cleared after removing the listener, so a second call skips this step.
        if (appLifecycle != null) {
            appLifecycle.removeListener(lifecycleListener);
            appLifecycle = null;
        }
        // Run inline on the caller's thread, not posted.
        new BlackoutViewCleaner(this).run();
    }

    public long getMediaTime() {
        // Returns 0 before any player exists.
        return mediaPlayer != null ? mediaPlayer.getPositionMs() : 0L;
    }

    /** Shows the slate instead of the video (a blackout) and holds the engine. */
    public void showBlackout(View slate) {
        // Any earlier slate is cleared first, so at most one is attached.
        new BlackoutViewCleaner(this).run();
        blackoutView = slate;
        // A view target gets the slate as a full-size child. A surface-only target gets a layout
        // listener on the slate instead. With neither, the slate is kept but not attached.
        RelativeLayout videoView = videoTarget.asVideoView();
        if (videoView != null) {
            videoView.addView(slate, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (videoTarget.asSurface() != null) {
            slate.addOnLayoutChangeListener(new BlackoutLayoutListener(this, videoTarget.asSurface()));
        }
        // Only a PLAYING engine is paused, and the pause is posted, so it takes effect after this
        // method returns.
        if (mediaPlayer != null && mediaPlayer.queryState() == PlayerState.PLAYING) {
            pause();
        }
    }

    // Engine events, all on the main looper

    @Override
    public void onStateChanged(PlayerState state) {
        if (state == PlayerState.PLAYING) {
            // Measured only while startupTimeMs is 0, so later PLAYING states do not overwrite it.
            // A request at 10,000 ms and a first PLAYING at 11,250 ms give 1,250.
            if (startupTimeMs == 0L) {
                startupTimeMs = SystemClock.elapsedRealtime() - startRequestedAtMs;
                if (mediaLog != null) {
                    mediaLog.setStartupTime(startupTimeMs);
                }
            }
            handler.post(new PlayingNotifier(this));
        } else if (state == PlayerState.PAUSED) {
            handler.post(new PausedNotifier(this));
        }
    }

    @Override
    public void onBufferingStart() {
        // The buffering total adds up across stalls: stalls of 400 and 900 ms make 1300.
        bufferingSinceMs = SystemClock.elapsedRealtime();
        handler.post(new BufferingStartNotifier(this));
    }

    @Override
    public void onBufferingEnd() {
        bufferTimeMs += SystemClock.elapsedRealtime() - bufferingSinceMs;
        handler.post(new BufferingEndNotifier(this));
    }

    @Override
    public void onPositionChanged(long positionMs) {
        // Each update overwrites the duration, so MediaLog keeps the last position reported.
        if (mediaLog != null) {
            mediaLog.setDuration(positionMs);
        }
        // Called directly on the engine callback's thread, not posted.
        for (PlaybackListener listener : listeners) {
            listener.onPositionChanged(positionMs);
        }
    }

    @Override
    public void onEndOfMedia() {
        handler.post(new EndOfMediaTask(this));
    }

    @Override
    public void onError(MediaException error) {
        // Engine errors take the same path as token expiry and seek failures.
        onPlaybackError(error.getMessage(), error.getErrorNo());
    }

    @Override
    public void onAudioTracks(String[] languages, String active) {
        for (PlaybackListener listener : listeners) {
            listener.onAudioTracks(languages, active);
        }
    }

    @Override
    public void onStats(PlaybackStats stats) {
        // The sample is added before posting, so the MediaLog passed with the stats already
        // includes it.
        if (mediaLog != null) {
            mediaLog.addBitrateSample(stats.getAverageBitrate());
        }
        handler.post(new MediaStatsNotifier(this, stats, mediaLog));
    }

    @Override
    public void onAdBreakStarted() {
        handler.post(new AdBreakStartNotifier(this));
    }

    @Override
    public void onAdBreakEnded() {
        handler.post(new AdBreakEndNotifier(this));
    }

    @Override
    public void onAdStarted(Object ad) {
        handler.post(new AdStartedNotifier(this, ad));
    }

    @Override
    public void onAdCompleted() {
        handler.post(new AdCompletedNotifier(this));
    }

    @Override
    public void onAdPeriodStarted() {
        handler.post(new AdPeriodStartNotifier(this));
    }

    @Override
    public void onAdPeriodEnded() {
        handler.post(new AdPeriodEndNotifier(this));
    }

    @Override
    public void onID3(byte[] data) {
        handler.post(new ID3Notifier(this, data));
    }

    /** Told when the access token of the stream can no longer be renewed. */
    public interface TokenStatusListener {
        void onTokenExpired();
    }

    /** The stream's session at the backend: its token watch, released when playback stops. */
    public static class StreamManager {
        /**
         * Holds one listener at a time, and registering replaces the previous one.
         */
        public TokenStatusListener tokenStatusListener;

        public void registerTokenStatusListener(TokenStatusListener listener) {
            tokenStatusListener = listener;
        }

        public Completable release() {
            // Lazy: nothing happens until subscribed, as in stopPlayback. Release only drops the
            // token listener.
            return Completable.fromAction(() -> tokenStatusListener = null);
        }
    }

    /** Holds playback when the HDMI cable is pulled, so the picture does not go on to nowhere. */
    public static class HdmiListener extends BroadcastReceiver {
        public final PlaybackController controller;

        public HdmiListener(PlaybackController controller) {
            this.controller = controller;
            IntentFilter filter = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
            // cannot send it broadcasts.
            if (Build.VERSION.SDK_INT >= 33) {
                controller.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                controller.context.registerReceiver(this, filter);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of 1 means a broadcast without a state does not pause. Only state 0
            // pauses, and plugging back in does not resume.
            if (intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1) == 0) {
                controller.pause();
            }
        }

        public void unregister() {
            controller.context.unregisterReceiver(this);
        }
    }

    /** Takes the audio focus for playback and holds playback when another app takes it. */
    public static class AudioFocus implements AudioManager.OnAudioFocusChangeListener {
        public final PlaybackController controller;
        public final AudioManager audioManager;

        @SuppressWarnings("deprecation")
        public AudioFocus(PlaybackController controller) {
            this.controller = controller;
            audioManager = (AudioManager) controller.context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only permanent loss pauses. Transient losses are ignored, and regaining focus does
            // not resume.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                controller.pause();
            }
        }

        @SuppressWarnings("deprecation")
        public void unregisterAndAbandonFocus() {
            // Abandons with the same listener object that requested the focus, so the two match.
            audioManager.abandonAudioFocus(this);
        }
    }
}
