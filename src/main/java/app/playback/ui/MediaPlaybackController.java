/*
 * Mirrors a MediaControllerCompat's playback state onto PlaybackControls and sends commands back
 * as transport controls. onStart registers the callback once and pushes the current state. Each
 * new state goes through updateFromState, which sets the bar maximum, the play button, the buttons
 * allowed by the action flags and the bar position. The bar position is left alone while a seek is
 * in progress. Queries such as isMediaPlaying read the controller's current state, and the media
 * type comes from PlaybackManager's session model.
 */
package app.playback.ui;

import android.app.Activity;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.media.constants.MediaConstants;

import app.tv.client.common.ui.playback.PlaybackControls;
import app.tv.client.shared.core.media.PlaybackManager;
import app.tv.client.shared.core.media.model.PlaybackSessionModel;
import app.tv.client.shared.core.media.session.MediaPlayerSession;

/**
 * Connects the on-screen controls with the playback session: the session's state (through its
 * media controller) sets the play button, the seek bar and which buttons the content allows; the
 * controls' commands go to the session as transport controls. While the user drags the seek bar
 * (startSeeking .. seek / endSeeking) the player's position does not move the bar.
 */
public class MediaPlaybackController {

    public final Activity activity;
    public final PlaybackControls controls;
    public final MediaControllerCompat mediaController;
    /**
     * Set between startSeeking and either endSeeking or updateLiveSeekPause. While it is set,
     * state updates leave the bar's progress to the user's drag.
     */
    public boolean seeking;
    /** The length the seek bar was last given; -1 before the first state. */
    public long seekBarDurationMs = -1L;
    /**
     * Records whether callback is registered, so repeated onStart calls do not register it twice.
     */
    public boolean started;

    public final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            updateFromState(state);
        }

    };

    public MediaPlaybackController(Activity activity, PlaybackControls controls, MediaControllerCompat mediaController) {
        this.activity = activity;
        this.controls = controls;
        this.mediaController = mediaController;
    }

    /** Starts following the session and shows its current state. */
    public void onStart() {
        // Without a controller, the controls are left as they are.
        if (mediaController == null) {
            return;
        }
        if (!started) {
            mediaController.registerCallback(callback);
            started = true;
        }
        PlaybackSessionModel model = PlaybackManager.getInstance().getCurrentPlaybackSessionModel();
        controls.setSeekBarVisibility(true);
        controls.setNextEpisodeBtnVisibility(model != null && model.getNextEpisodeContentData() != null);
        controls.setupRecordBtn(model != null ? model.getCurrentPlayingProgram() : null);
        controls.updateMediaInfo();
        // Forces the next updateDuration to set the bar's maximum, even if the duration has not
        // changed since the controls were last shown.
        seekBarDurationMs = -1L;
        updateFromState(mediaController.getPlaybackState());
    }

    public void onStop() {
        if (started && mediaController != null) {
            mediaController.unregisterCallback(callback);
        }
        started = false;
    }

    public void updateDuration(PlaybackStateCompat state) {
        long durationMs = getMediaDurationMs(state);
        // The maximum is set only when the duration changes, not on every state update.
        if (durationMs != seekBarDurationMs) {
            seekBarDurationMs = durationMs;
            controls.seekMaxDuration((int) durationMs);
        }
    }

    /** The length of the media, in ms, as the session tells it with its state; 0 for live streams. */
    public static long getMediaDurationMs(PlaybackStateCompat state) {
        return state != null && state.getExtras() != null
                ? state.getExtras().getLong(MediaPlayerSession.EXTRA_DURATION) : 0L;
    }

    public void updateFromState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        updateDuration(state);
        controls.setPlayBtnState(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        controls.playbackStateChanged();
        // While the skipping overlay shows, the play, fast-forward and rewind buttons keep their
        // current visibility.
        if (!controls.isSkippingOverlayVisible()) {
            controls.setPlayBtnVisibility(true);
            controls.setFastForwardBtnVisibility(isContentForwardSeekable());
            controls.setRewindBtnVisibility(isContentSeekable());
        }
        // Example: actions with ACTION_PAUSE and ACTION_REWIND but no ACTION_FAST_FORWARD show
        // rewind and hide fast-forward. The thumb still shows, since either direction makes the
        // bar draggable.
        controls.setSeekThumbVisibility(isContentSeekable() || isContentForwardSeekable());
        if (!seeking) {
            // Positions are in milliseconds, the same unit as the bar's maximum, so seek() can
            // send the progress back as it is.
            controls.updateSeekBarProgress((int) state.getPosition());
        }
    }

    /**
     * pause, resume, stop, seek, onOrientationChanged and endSeeking need a non-null
     * mediaController.
     */
    public void pause() {
        mediaController.getTransportControls().pause();
    }

    public void resume() {
        mediaController.getTransportControls().play();
    }

    public void stop() {
        mediaController.getTransportControls().stop();
    }

    public int getState() {
        PlaybackStateCompat state = mediaController != null ? mediaController.getPlaybackState() : null;
        // With no controller or no state yet, this gives STATE_NONE, and the is… queries report
        // false.
        return state != null ? state.getState() : PlaybackStateCompat.STATE_NONE;
    }

    public boolean isMediaPlaying() {
        int state = getState();
        // Buffering counts as playing.
        return state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING;
    }

    public boolean isMediaPaused() {
        return getState() == PlaybackStateCompat.STATE_PAUSED;
    }

    public boolean hasAction(long action) {
        PlaybackStateCompat state = mediaController != null ? mediaController.getPlaybackState() : null;
        // Action flags are a bit mask, and an action is allowed when its bit is set.
        return state != null && (state.getActions() & action) != 0;
    }

    public boolean isContentPausable() {
        return hasAction(PlaybackStateCompat.ACTION_PAUSE);
    }

    public boolean isContentSeekable() {
        return hasAction(PlaybackStateCompat.ACTION_REWIND);
    }

    public boolean isContentForwardSeekable() {
        return hasAction(PlaybackStateCompat.ACTION_FAST_FORWARD);
    }

    public MediaConstants.MEDIA_TYPE getMediaType() {
        PlaybackSessionModel model = PlaybackManager.getInstance().getCurrentPlaybackSessionModel();
        return model != null ? model.getMediaType() : null;
    }

    public boolean isLive() {
        return getMediaType() == MediaConstants.MEDIA_TYPE.LIVE;
    }

    public boolean isRecording() {
        return getMediaType() == MediaConstants.MEDIA_TYPE.RECORDING;
    }

    public long getSeekPositionSecs() {
        PlaybackStateCompat state = mediaController != null ? mediaController.getPlaybackState() : null;
        // Milliseconds are cut down to whole seconds: 90500 ms gives 90.
        return state != null ? state.getPosition() / 1000L : 0L;
    }

    public long getMediaDurationSecs() {
        return getMediaDurationMs(mediaController != null ? mediaController.getPlaybackState() : null) / 1000L;
    }

    /** The controls changed between inline and full screen: they show the session's state again. */
    public void onOrientationChanged(boolean fullScreen) {
        controls.setSeekBarVisibility(true);
        updateFromState(mediaController.getPlaybackState());
    }

    public void startSeeking() {
        seeking = true;
    }

    /** Moves playback to where the seek bar was left. */
    public void seek() {
        mediaController.getTransportControls().seekTo(controls.getSeekBarProgress());
    }

    /** The seek is abandoned: the bar goes back to the player's position. */
    public void endSeeking() {
        seeking = false;
        updateFromState(mediaController.getPlaybackState());
    }

    /** After a seek: the bar follows the player again; paused media stays paused where it was put. */
    public void updateLiveSeekPause(boolean paused) {
        // The bar is not refreshed here; the next state from the session moves it.
        seeking = false;
        controls.setPlayBtnState(!paused);
    }
}
