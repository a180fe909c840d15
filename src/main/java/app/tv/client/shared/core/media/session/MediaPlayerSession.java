/*
 * Play starts in authorizeAndStartPlaybackForUri, which resets per-play state, publishes
 * CONNECTING and asks the controller's urlManager on an io thread. On the main thread,
 * onAuthorized stores the answer, moves videoView into the attached container and registers this
 * object as the controller's listener. It then either shows the blackout slate or starts a
 * MediaItem. The controller's PlaybackListener callbacks become media-session states and
 * SessionListener calls, while stateBuilder derives the allowed actions from the stored
 * authorization. Three subscriptions (authorization, blackout timer, programme timer) are
 * cancelled before each new play, on stop and in release, which also unregisters everything and
 * releases the media session.
 */
package app.tv.client.shared.core.media.session;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.connect.core.media.params.PlaybackConfiguration;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.channel.model.Channel;
import app.core.config.dictionary.ClientDictionary;
import app.core.diagnostics.DiagnosticCode;
import app.core.media.session.ResumeController;
import app.log.AnalyticsLogger;
import app.mobile.connect.client.core.player.sink.PlaybackSink;
import app.playback.resume.ResumeSubscriber;
import app.media.PlaybackAuthorization;
import app.playback.PlaybackListener;
import app.playback.log.MediaLog;
import app.playback.media.MediaItem;
import app.playback.presenter.PlaybackController;
import app.tv.client.player.audio.AudioTrackInfo;
import app.tv.client.player.stats.MediaStatsInfo;
import app.tv.client.shared.core.media.model.PlaybackSessionModel;
import app.tv.client.shared.core.params.UrlParams;
import app.utils.AppUtils;
import player.VideoTarget;
import player.stats.PlaybackStats;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The playback session of the player screen: authorises a play URI at the backend, plays the
 * stream through the PlaybackController into the screen's video container and publishes what
 * happens as the state of a media session (which the screen's MediaControllerCompat hears) and to
 * its SessionListeners. Transport controls of the media session (play, pause, seek, stop) drive
 * the controller. A blacked-out programme shows a slate instead of the stream, and the session
 * checks again when the blackout ends.
 */
public class MediaPlayerSession implements PlaybackListener, ResumeController, PlaybackSink {

    public static final String TAG = "MediaPlayerSession";
    /** State extra: the length of the media playing, in ms (0: a live stream). */
    public static final String EXTRA_DURATION = "DURATION";
    /** Fast forward and rewind step. */
    public static final long SKIP_MS = 10_000L;

    /** What the player screen hears from the session; each method does nothing unless overridden. */
    public interface SessionListener {
        /** The stream plays for the first time since it was started. */
        default void onStartOfMedia() {
        }

        /** The stream URL is resolved and playback starts; the log of this play. */
        default void onStarted(MediaLog mediaLog) {
        }

        default void onStopped() {
        }

        default void onEndOfMedia() {
        }

        /** Another programme is on air on the channel playing live. */
        default void onLiveProgramChanged() {
        }

        default void onAudioTracksAvailable(List<AudioTrackInfo> tracks, AudioTrackInfo activeTrack) {
        }

        /** The playing position, in seconds, once a second. */
        default void onPlaybackPositionUpdate(long seconds) {
        }

        /** The channel switched to (blackoutReceived) or back from the blackout slate. */
        default void onBlackoutMediaSwitched(Channel channel, MediaSessionType mediaSessionType, boolean blackoutReceived) {
        }

        default void onMediaStatsChange(MediaStatsInfo mediaStatsInfo, MediaLog mediaLog) {
        }
    }

    public final Activity activity;
    public final MediaSessionCompat mediaSession;
    public final MediaControllerCompat mediaController;
    public final RelativeLayout videoView;
    public final PlaybackController controller;
    /**
     * Copy-on-write, so a listener may remove itself or others during a callback loop without
     * ConcurrentModificationException; addSessionListener keeps entries unique.
     */
    public final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    /**
     * Set by attach; while null, onAuthorized leaves videoView where it is.
     */
    public ViewGroup videoContainer;
    public PlaybackScreenCallbacks screenCallbacks;
    /**
     * Replaced on each accepted authorization; null before the first, and left as it was when the
     * backend refuses.
     */
    public PlaybackSessionModel playbackSessionModel;
    /**
     * The last backend answer, refusals included; stateBuilder, the blackout timer and the
     * programme timer read or replace it.
     */
    public PlaybackAuthorization authorization;
    /**
     * Kept with the configuration, so onPlay after a stop and the end of a blackout can authorise
     * the same URI again.
     */
    public Uri playbackUri;
    public PlaybackConfiguration playbackConfiguration;
    /**
     * Mirror of the last published state; reportError sets it directly, everything else goes
     * through setState.
     */
    public int state = PlaybackStateCompat.STATE_NONE;
    /**
     * Set from seek_position at start, then from controller reports; fast forward, rewind and
     * auto-resume all start from it.
     */
    public long positionMs;
    /**
     * Limits onStartOfMedia to once per authorizeAndStartPlaybackForUri call, which clears it.
     */
    public boolean startOfMediaSent;
    /**
     * True on the slate, for a partial blackout, or when a later live programme is reported
     * blacked out.
     */
    public boolean programBlackedOut;
    public boolean autoResume;
    public List<AudioTrackInfo> audioTracks = Collections.emptyList();
    public AudioTrackInfo activeAudioTrack;
    /**
     * Pending authorization; cancelled before a new one so only the latest URI's answer reaches
     * onAuthorized.
     */
    public Subscription authorizeSubscription;
    public Subscription blackoutTimer;
    public Subscription programTimer;
    /** The start-over options of the programme playing (StartOverPresenter); null: none. */
    public StartOverPlaybackOptionModel startOverOptions;

    /** The media session's transport controls drive the player. */
    public MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            // When there is no player, the session is STOPPED and a URI is known, play authorises
            // that URI again (the backend may now refuse); in every other case the controller
            // resumes.
            if (controller.mediaPlayer == null && state == PlaybackStateCompat.STATE_STOPPED && playbackUri != null) {
                authorizeAndStartPlaybackForUri(playbackUri, playbackConfiguration);
            } else {
                controller.resume();
            }
        }

        @Override
        public void onPause() {
            controller.pause();
        }

        @Override
        public void onSeekTo(long pos) {
            controller.seek(pos);
        }

        @Override
        public void onFastForward() {
            // Steps SKIP_MS from the last reported position, e.g. 55 000 ms seeks to 65 000 ms.
            controller.seek(positionMs + SKIP_MS);
        }

        @Override
        public void onRewind() {
            // Clamped at zero: at 4 000 ms a rewind seeks to 0, not -6 000.
            controller.seek(Math.max(0L, positionMs - SKIP_MS));
        }

        @Override
        public void onStop() {
            // Marks the stop as the user's before stopPlayback and cancels both timers, so neither
            // a blackout end nor a programme change restarts or re-authorises play afterwards.
            controller.userInitiated = true;
            stopBlackoutTimer();
            stopTimers();
            controller.stopPlayback();
        }
    };

    /** Resumes by itself on return to the foreground when asked to (setAutoResume). */
    public AppLifecycle.Listener foregroundListener = new AppLifecycle.Listener() {
        @Override
        public void onForeground() {
            // Only after setAutoResume(true); positionMs is captured now, when the app comes
            // forward, not when the subscriber runs.
            if (autoResume) {
                // Once the screens coming back have started (posted to the main thread).
                Single.just(positionMs).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResumeSubscriber(MediaPlayerSession.this));
            }
        }

        @Override
        public void onBackground() {
        }
    };

    public MediaPlayerSession(Activity activity, String tag) {
        this.activity = activity;
        mediaSession = new MediaSessionCompat(activity.getApplicationContext(), tag);
        mediaSession.setCallback(sessionCallback);
        mediaSession.setActive(true);
        // The controller is bound to this session, so a screen using getMediaController hears
        // every setPlaybackState and setMetadata made here.
        mediaController = new MediaControllerCompat(activity.getApplicationContext(), mediaSession);
        // One videoView for the session's whole life: the controller renders into it through
        // VideoTarget, and onAuthorized moves it between containers.
        videoView = new RelativeLayout(activity);
        controller = new PlaybackController(activity, new VideoTarget(videoView));
        // With no authorization yet, this publishes STATE_NONE allowing only ACTION_STOP and a
        // duration extra of 0.
        setState(PlaybackStateCompat.STATE_NONE);
        // Registered for the session's lifetime; release removes it.
        AppManager.getAppLifecycle().addListener(foregroundListener);
    }

    /** Shows the session's video in the container; the screen decides about resuming. */
    public void attach(ViewGroup container, PlaybackScreenCallbacks callbacks) {
        // Only stored: the video moves into the container at the next authorization, not here.
        videoContainer = container;
        screenCallbacks = callbacks;
    }

    public void addSessionListener(SessionListener listener) {
        // Adding the same listener twice does nothing, so each callback reaches it once.
        if (!sessionListeners.contains(listener)) {
            sessionListeners.add(listener);
        }
    }

    public void removeSessionListener(SessionListener listener) {
        sessionListeners.remove(listener);
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }

    public MediaControllerCompat getMediaController() {
        return mediaController;
    }

    public PlaybackSessionModel getPlaybackSessionModel() {
        return playbackSessionModel;
    }

    public boolean isProgramBlackedOut() {
        return programBlackedOut;
    }

    /**
     * Plays the URI's content (content_id, media_type, seek_position): the backend authorises it
     * and answers the stream; a refusal becomes the error state with the backend's message and
     * diagnostic code.
     */
    public void authorizeAndStartPlaybackForUri(Uri uri, PlaybackConfiguration config) {
        // Remembered first, so replays (onPlay after a stop, the end of a blackout) use the same
        // URI and configuration.
        playbackUri = uri;
        playbackConfiguration = config;
        // Cancels an answer still pending from an earlier call and the previous play's timers
        // before anything new starts.
        unsubscribe(authorizeSubscription);
        stopBlackoutTimer();
        stopTimers();
        String contentId = uri.getQueryParameter(UrlParams.CONTENT_ID);
        String type = uri.getQueryParameter(UrlParams.MEDIA_TYPE);
        // A missing media_type means VOD; otherwise the value must match a MEDIA_TYPE constant
        // name exactly, as Enum.valueOf requires.
        MediaConstants.MEDIA_TYPE mediaType = type != null ? MediaConstants.MEDIA_TYPE.valueOf(type)
                : MediaConstants.MEDIA_TYPE.VOD;
        String seek = uri.getQueryParameter(UrlParams.SEEK_POSITION);
        // An absent or empty seek_position means 0; otherwise it is whole seconds parsed as a
        // long.
        long seekSeconds = seek != null && !seek.isEmpty() ? Long.parseLong(seek) : 0L;
        // Per-play flags start clear, and positionMs starts at the seek point (seek_position 90
        // gives 90 000 ms), so the CONNECTING state already carries it.
        startOfMediaSent = false;
        programBlackedOut = false;
        positionMs = seekSeconds * 1000L;
        setState(PlaybackStateCompat.STATE_CONNECTING);
        AnalyticsLogger.getLog().d(TAG, "authorizing {} {} from {} s", mediaType, contentId, seekSeconds);
        // The network call runs on io and the answer arrives on the main thread, where views and
        // the media session are touched. The last argument is true when the user is not out of
        // home. A failed call, as opposed to a refusal, becomes the server-not-available error
        // with code 0 and the diagnostic built here.
        authorizeSubscription = controller.urlManager.authorize(contentId, mediaType.name(), !AppUtils.isUserOutOfHome())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(auth -> onAuthorized(auth, contentId, mediaType, seekSeconds),
                        error -> reportError(ClientDictionary.getInstance().getString(R.string.server_not_available_message),
                                0, new DiagnosticCode("MED").withAuxCode(31).build()));
    }

    public void onAuthorized(PlaybackAuthorization auth, String contentId, MediaConstants.MEDIA_TYPE mediaType,
            long seekSeconds) {
        // Stored even when refused, so stateBuilder sees auth.error and offers only ACTION_STOP.
        authorization = auth;
        if (auth.error != null) {
            // On refusal the model, metadata and video placement stay as they were before this
            // call.
            reportError(auth.error.message, auth.error.code, auth.error.diagnostic);
            return;
        }
        // A new model for each play: programme and next episode come from this answer, the media
        // type from the URI.
        playbackSessionModel = new PlaybackSessionModel(auth.content, mediaType);
        playbackSessionModel.currentProgram = auth.program;
        playbackSessionModel.nextEpisode = auth.next_episode;
        // Duration goes into metadata in ms, e.g. duration_secs 1800 gives 1 800 000; a null
        // content gets an empty title.
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, contentId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, auth.content != null ? auth.content.getTitle() : "")
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, auth.duration_secs * 1000L)
                .build());
        // A View can have only one parent, so videoView is detached from any earlier parent before
        // being added full size; if it already sits in this container, nothing moves.
        if (videoContainer != null && videoView.getParent() != videoContainer) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The contains check keeps a replay from adding this listener a second time, which would
        // double every callback.
        if (!controller.listeners.contains(this)) {
            controller.listeners.add(this);
        }
        // Full blackout: no stream starts; the slate stands in and the blackout timer may retry.
        if (auth.blackout) {
            showBlackoutSlate();
            return;
        }
        // A partial blackout still plays the stream but is flagged, so onPlaying reports a
        // blackout switch.
        programBlackedOut = auth.partial_blackout;
        MediaItem item = new MediaItem(contentId, mediaType, seekSeconds);
        item.url = auth.url;
        controller.startPlayback(item, 1f);
    }

    /** The blackout slate instead of the stream, until the blackout's end is checked again. */
    public void showBlackoutSlate() {
        programBlackedOut = true;
        TextView slate = new TextView(activity);
        slate.setBackgroundColor(Color.BLACK);
        slate.setTextColor(Color.WHITE);
        slate.setGravity(Gravity.CENTER);
        slate.setText(ClientDictionary.getInstance().getString(R.string.alert_blackout_message));
        controller.showBlackout(slate);
        // The slate counts as playing: STATE_PLAYING with only ACTION_STOP (auth.blackout is set)
        // and a start of media, as for a started stream.
        setState(PlaybackStateCompat.STATE_PLAYING);
        sendStartOfMedia();
        for (SessionListener listener : sessionListeners) {
            listener.onBlackoutMediaSwitched(playingChannel(), MediaSessionType.BLACKOUT, true);
        }
        // Waits blackout_remaining_secs, e.g. 600 re-authorises the same URI after ten minutes; a
        // value of 0 or less sets no timer and leaves the slate up.
        if (authorization.blackout_remaining_secs > 0) {
            blackoutTimer = Observable.timer(authorization.blackout_remaining_secs, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> {
                        // Cleared before re-authorising; this timer has already fired, and the
                        // call below stops the blackout timer anyway.
                        blackoutTimer = null;
                        authorizeAndStartPlaybackForUri(playbackUri, playbackConfiguration);
                    }, error -> AnalyticsLogger.getLog().e(TAG, "blackout timer: {}", error));
        }
    }

    public void stopBlackoutTimer() {
        unsubscribe(blackoutTimer);
        blackoutTimer = null;
    }

    /**
     * Only the programme timer; onStop, release and each new play also stop the blackout timer
     * separately.
     */
    public void stopTimers() {
        unsubscribe(programTimer);
        programTimer = null;
    }

    /**
     * Null when nothing was authorised yet or there is no current item; blackout switches report
     * this channel.
     */
    public Channel playingChannel() {
        ContentData item = playbackSessionModel != null ? playbackSessionModel.getCurrentPlayingItem() : null;
        return item != null ? item.getChannelData() : null;
    }

    public void reportError(String message, int code, String diagnosticCode) {
        AnalyticsLogger.getLog().e(TAG, "playback failed ({}, {}): {}", code, diagnosticCode, message);
        Bundle extras = new Bundle();
        // The numeric code and diagnostic travel next to the message, under ERRORCODE and
        // DIAGNOSTIC_CODE.
        extras.putLong("ERRORCODE", code);
        extras.putString("DIAGNOSTIC_CODE", diagnosticCode);
        // Set directly rather than through setState, so the error message and extras go out in the
        // same state update; actions still come from stateBuilder.
        state = PlaybackStateCompat.STATE_ERROR;
        mediaSession.setPlaybackState(stateBuilder(state)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, message)
                .setExtras(extras)
                .build());
    }

    public void setState(int newState) {
        state = newState;
        // Republishes with the current positionMs, which lets onSeek and onPositionChanged update
        // the position without changing state.
        mediaSession.setPlaybackState(stateBuilder(newState).build());
    }

    /**
     * The actions the content allows, as the backend authorised them (none on the blackout slate),
     * and the media's length.
     */
    public PlaybackStateCompat.Builder stateBuilder(int newState) {
        // Stop is always offered, even after an error or on the blackout slate.
        long actions = PlaybackStateCompat.ACTION_STOP;
        PlaybackAuthorization auth = authorization;
        if (auth != null && auth.error == null && !auth.blackout) {
            actions |= PlaybackStateCompat.ACTION_PLAY;
            if (auth.pausable) {
                actions |= PlaybackStateCompat.ACTION_PAUSE;
            }
            if (auth.seekable) {
                // SEEK_TO comes with either seekable or ff_seekable; e.g. pausable and ff_seekable
                // alone give STOP, PLAY, PAUSE, FAST_FORWARD and SEEK_TO, without REWIND.
                actions |= PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_SEEK_TO;
            }
            if (auth.ff_seekable) {
                actions |= PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_SEEK_TO;
            }
        }
        Bundle extras = new Bundle();
        // The media length in ms goes into the extras; it is 0 before any authorization.
        extras.putLong(EXTRA_DURATION, auth != null ? auth.duration_secs * 1000L : 0L);
        // Speed is 1 only while playing and 0 otherwise, so controllers extrapolate position only
        // during play.
        return new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setExtras(extras)
                .setState(newState, positionMs, newState == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f);
    }

    public void sendStartOfMedia() {
        // Once per play: both the slate and onPlaying call this.
        if (startOfMediaSent) {
            return;
        }
        startOfMediaSent = true;
        for (SessionListener listener : sessionListeners) {
            listener.onStartOfMedia();
        }
        // Only live plays start the programme watch; other media types get no programme timer.
        if (playbackSessionModel != null && playbackSessionModel.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE) {
            onProgramOnAir();
        }
    }

    /** A programme came on air: the screen checks it (rating, blackout); a timer waits for its end. */
    public void onProgramOnAir() {
        // Listeners hear of the programme before the timer for its end is set.
        for (SessionListener listener : sessionListeners) {
            listener.onLiveProgramChanged();
        }
        ContentData program = playbackSessionModel.currentProgram;
        // With no programme or no end time, no timer is set, and programme changes stop being
        // watched.
        if (program == null || program.end_time == null) {
            return;
        }
        // Seconds until the end, at least 1: end_time 1 000 050 at now 1 000 000 s waits 50 s, and
        // an end already past waits 1 s.
        long secondsLeft = Math.max(1L, program.end_time - System.currentTimeMillis() / 1000L);
        // The channel's content id from the URI, authorised again as LIVE when the timer fires.
        String contentId = playbackUri.getQueryParameter(UrlParams.CONTENT_ID);
        programTimer = Observable.timer(secondsLeft, TimeUnit.SECONDS)
                .flatMap(t -> controller.urlManager.authorize(contentId, MediaConstants.MEDIA_TYPE.LIVE.name(),
                        !AppUtils.isUserOutOfHome()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(auth -> {
                    // A refused answer, or one arriving when there is no model, is dropped and the
                    // watch ends. An accepted one replaces the authorization and programme and
                    // sets the next timer through the recursive call.
                    if (auth.error == null && playbackSessionModel != null) {
                        authorization = auth;
                        playbackSessionModel.currentProgram = auth.program;
                        programBlackedOut = auth.blackout || auth.partial_blackout;
                        onProgramOnAir();
                    }
                }, error -> AnalyticsLogger.getLog().e(TAG, "programme change: {}", error));
    }

    // PlaybackListener: what the controller reports

    @Override
    public void onStarted() {
        // The stream is resolved but not playing yet, so the state stays CONNECTING; listeners get
        // the controller's mediaLog for this play.
        setState(PlaybackStateCompat.STATE_CONNECTING);
        for (SessionListener listener : sessionListeners) {
            listener.onStarted(controller.mediaLog);
        }
    }

    @Override
    public void onBufferingStart() {
        setState(PlaybackStateCompat.STATE_BUFFERING);
    }

    @Override
    public void onPlaying() {
        setState(PlaybackStateCompat.STATE_PLAYING);
        // Only on the first play of this play: start of media, and for a partial blackout a switch
        // reported as LIVE with blackout on.
        if (!startOfMediaSent) {
            sendStartOfMedia();
            if (programBlackedOut) {
                for (SessionListener listener : sessionListeners) {
                    listener.onBlackoutMediaSwitched(playingChannel(), MediaSessionType.LIVE, true);
                }
            }
        }
    }

    @Override
    public void onPaused() {
        setState(PlaybackStateCompat.STATE_PAUSED);
    }

    @Override
    public void onSeek(long seekFrom, long seekTo) {
        // seekTo is in ms; republishing the same state updates only the position.
        positionMs = seekTo;
        setState(state);
    }

    @Override
    public void onPositionChanged(long position) {
        positionMs = position;
        setState(state);
        for (SessionListener listener : sessionListeners) {
            // Listeners get whole seconds, truncated: 65 999 ms reports 65.
            listener.onPlaybackPositionUpdate(position / 1000L);
        }
    }

    @Override
    public void onEndOfMedia() {
        // Cancels the programme timer but leaves the published state as it is; listeners decide
        // what follows.
        stopTimers();
        for (SessionListener listener : sessionListeners) {
            listener.onEndOfMedia();
        }
    }

    @Override
    public void onStopped() {
        stopTimers();
        setState(PlaybackStateCompat.STATE_STOPPED);
        for (SessionListener listener : sessionListeners) {
            listener.onStopped();
        }
    }

    @Override
    public void onError(String message, int code, String diagnosticCode) {
        reportError(message, code, diagnosticCode);
    }

    @Override
    public void onAudioTracks(String[] languages, String active) {
        // Each language becomes a track used as both values; with languages en and es and active
        // es, the second track is active. An active value that is null or not in the list leaves
        // no active track, and among duplicates the last match wins.
        List<AudioTrackInfo> tracks = new ArrayList<>();
        AudioTrackInfo activeTrack = null;
        for (String language : languages) {
            AudioTrackInfo track = new AudioTrackInfo(language, language);
            tracks.add(track);
            if (language.equals(active)) {
                activeTrack = track;
            }
        }
        // Kept for readers after the callback; listeners get the same list and track.
        audioTracks = tracks;
        activeAudioTrack = activeTrack;
        for (SessionListener listener : sessionListeners) {
            listener.onAudioTracksAvailable(tracks, activeTrack);
        }
    }

    @Override
    public void onMediaStats(PlaybackStats stats, MediaLog mediaLog) {
        // One MediaStatsInfo is built and shared by all listeners.
        MediaStatsInfo info = new MediaStatsInfo(stats);
        for (SessionListener listener : sessionListeners) {
            listener.onMediaStatsChange(info, mediaLog);
        }
    }

    /** Plays the audio track (AudioModel's choice). */
    public void selectAudioTrack(AudioTrackInfo track) {
        // Selects by language, the value each track was built from in onAudioTracks.
        controller.setAudioTrack(track.getLanguage());
    }

    // ResumeController

    @Override
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    @Override
    public void resumeContent() {
        // Without an attached screen the controller just resumes; otherwise the screen may move to
        // live instead (answering true), and then no resume happens.
        if (screenCallbacks == null || !screenCallbacks.skipToLiveIfContentIsStartOverAndGotExpired()) {
            controller.resume();
        }
    }

    @Override
    public void setStartOverPlaybackOptionModel(StartOverPlaybackOptionModel model) {
        // Only stored here.
        startOverOptions = model;
    }

    public void release() {
        // Cancels the pending authorization and both timers, so no callback reaches the media
        // session after it is released.
        unsubscribe(authorizeSubscription);
        stopBlackoutTimer();
        stopTimers();
        AppManager.getAppLifecycle().removeListener(foregroundListener);
        // Detaches this listener and the view; the controller itself gets no stop call here.
        controller.listeners.remove(this);
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // Deactivated and then released, ending the session for its controller.
        mediaSession.setActive(false);
        mediaSession.release();
    }

    public static void unsubscribe(Subscription subscription) {
        // Accepts null and skips subscriptions already ended, so callers can pass fields that may
        // be empty.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
