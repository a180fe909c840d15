/*
 * Hosts video playback in the mobile UI and switches between inline and full-screen control views.
 * onStart obtains a media session from PlaybackManager and wires two kinds of events into the
 * fragment: session events such as start and end of media, live program changes and position
 * updates, and MediaControllerCompat state changes that drive the buffering timers and error
 * alerts. startPlayback remembers the URI and configuration, picks a playback mode and asks the
 * session to authorize and play. onStop runs savePlaybackState, which pauses or stops playback and
 * writes the current seek position back into the URI, so the next onStart can restart from there.
 * The fields controls, playbackController and controlsVisible are shared with helper actions and
 * listeners, and a main-looper handler runs their hide and visibility tasks.
 */
package com.symerex.client.connect.mobile.playback;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.core.media.audio.AudioTrackPresenter;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.params.PlaybackConfiguration;
import com.symerex.client.connect.core.media.playback.ui.InterceptableFrameLayout;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.AnimatedButton;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.sparklight.tv.platform.R;

import app.tv.client.player.audio.AudioTrackInfo;
import app.analytics.Analytics;
import app.tv.client.shared.core.debug.DebugFlags;
import app.log.AnalyticsLogger;
import app.playback.PlayableContentUtils;
import app.tv.client.shared.core.media.PlaybackHelpers;
import app.tv.client.shared.core.media.PlaybackManager;
import app.tv.client.shared.core.media.audio.AudioModel;
import app.tv.client.shared.core.media.model.PlaybackSessionModel;
import app.tv.client.shared.core.media.postroll.PostRollEligibility;
import app.tv.client.shared.core.media.presenter.PlaybackAlertValidator;
import app.tv.client.shared.core.media.presenter.PlaybackSource;
import app.tv.client.shared.core.media.session.MediaPlayerSession;
import app.tv.client.shared.core.media.session.MediaSessionManager;
import app.tv.client.shared.core.media.session.PlaybackScreenCallbacks;
import app.tv.client.shared.core.media.stats.BufferTracker;
import app.playback.log.MediaLog;
import app.tv.client.shared.core.params.UrlParams;
import app.tv.client.shared.core.parental.ContentRestrictionResolver;
import app.tv.client.modules.core.parental.PinAlerts;
import app.tv.client.shared.core.postroll.PostRollViewModel;
import app.recording.actions.RecordingService;
import app.tv.client.shared.core.state.PlaybackStateHolder;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.utils.AppUtils;
import app.tv.client.shared.core.util.PlaybackPositionUpdater;
import app.core.config.dictionary.ClientDictionary;
import app.dialogs.DialogManager;
import app.tv.client.shared.mobile.playback.BufferingThresholdAction;
import app.playback.ui.BufferingTimeoutAction;
import app.tv.client.shared.mobile.playback.ControlsVisibilityRunnable;
import app.tv.client.shared.mobile.playback.DmaUpdateObserver;
import app.playback.ui.ErrorDismissListener;
import app.details.ui.ErrorLogAction;
import app.tv.client.shared.mobile.playback.FadeAnimationListener;
import app.tv.client.shared.mobile.playback.ForwardTouchListener;
import app.tv.client.shared.mobile.playback.GestureTouchListener;
import app.tv.client.shared.mobile.playback.InlineClickListener;
import app.tv.client.shared.mobile.playback.LiveSkipAction;
import app.playback.ui.MediaPlaybackController;
import app.tv.client.shared.mobile.playback.MediaRestrictionAction;
import app.tv.client.shared.mobile.playback.NextCatchupAction;
import app.playback.ui.DetailsNavigationRunnable;
import app.playback.ui.OutOfHomeObserver;
import app.tv.client.shared.mobile.playback.PendingActionRunnable;
import app.playback.ui.PlaybackErrorAction;
import app.playback.ui.PlaybackFailureAction;
import app.playback.ui.PlaybackNavigator;
import app.tv.client.shared.mobile.playback.PlaybackRestrictionHandler;
import app.tv.client.shared.mobile.playback.PlaybackViewModel;
import app.tv.client.shared.mobile.playback.PostRollCallback;
import app.playback.ui.ResumeAction;
import app.tv.client.shared.mobile.playback.RestrictionErrorAction;
import app.playback.ui.ResumableContentAction;
import app.tv.client.shared.mobile.playback.RewindTouchListener;
import app.tv.client.shared.mobile.playback.SwitchToFullScreenAction;
import app.tv.client.shared.mobile.playback.SwitchToInlineAction;
import app.tv.client.shared.mobile.playback.SystemUiListener;
import app.tv.client.shared.mobile.playback.TimeoutErrorAction;
import app.tv.client.shared.mobile.playback.TimerErrorAction;
import app.tv.client.shared.mobile.playback.TimerSuccessAction;
import app.postroll.PostRollFragment;
import app.recordings.episodes.RecordingsScreenFactory;
import app.util.StringUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment containing the ability to watch videos using the mobile UI.
 */
public class MobilePlaybackFragment extends Fragment implements MobilePlaybackControlsView.PlaybackControlsListener,
        PlaybackScreenCallbacks {

    /**
     * Auto-hide delay used instead of the 8000 ms default while the skipping overlay is visible.
     * scheduleHideControlTask and showSkippingOverlay both pick it.
     */
    private static final int SCHEDULED_FADE_OUT_DELAY_MS_FOR_SKIPPING_OVERLAY = 2000;
    /**
     * Default auto-hide delay. setControlsVisible(true) always reschedules the hide task with this
     * value, so each call extends how long the controls stay up.
     */
    private static final int SCHEDULED_FADE_OUT_DELAY_MS = 8000;
    private static final int SCHEDULED_FADE_OUT_SYSTEM_UI_MS = 3000;
    /**
     * A STATE_BUFFERING state starts a timer of this length, and any other state cancels it. A
     * stall shorter than one second therefore never reaches TimerSuccessAction.
     */
    private static final int BUFFERING_THRESHOLD_SECS = 1;
    /**
     * Long buffering timeout. It is started only when none is pending, so repeated buffering
     * states do not push it back. Only a non-buffering state or onDestroyView clears it.
     */
    private static final int BUFFERING_TIMEOUT_SECS = 15;
    private static final long ERROR_ALERT_DISMISS_CALLBACK_EXECUTION_DELAY_MS = 100L;
    /**
     * Used as the log tag and as the tag handed to PlaybackManager.init when a session is created.
     */
    public static final String TAG = MobilePlaybackFragment.class.getSimpleName();

    /**
     * Starts as IDLE. startPlayback sets INLINE or FULL_SCREEN, and endPlayback returns it to
     * IDLE. In IDLE, onStart does not restart playback and isEligibleForPlayback returns false.
     */
    public PlaybackMode playbackMode = PlaybackMode.IDLE;
    /**
     * startPlayback, enterFullScreen and endPlayback dereference this without a null check, so
     * setListener must be called before playback starts. onDestroyView sets it back to null.
     */
    public PlaybackListener listener;
    public InterceptableFrameLayout rootLayout;
    /**
     * Points at either inlineControls or fullScreenControls, whichever setupControls chose for the
     * current mode. It stays null until the first start of media.
     */
    public MobilePlaybackControlsView controls;
    public InlinePlaybackControlsView inlineControls;
    public FullScreenPlaybackControlsView fullScreenControls;
    public AnimatedButton nextEpisodeButton;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public FrameLayout videoContainer;
    public ProgressBar bufferingSpinner;
    public ProgressBar playbackSpinner;
    public View rewindTapArea;
    public View fastForwardTapArea;
    public TextView mediaStatsView;
    /**
     * Passed into every RecordingsScreenFactory created here, for the record button in the
     * controls and for the post-roll fragment.
     */
    public RecordingService recordingUiDelegate;
    public Window window;
    public MediaControllerCompat mediaController;
    /**
     * Created in onStart when missing or when the manager has no session. onDestroyView releases
     * it and sets it to null, so getPlaybackSessionModel only works between those two calls.
     */
    public MediaSessionManager.Handle sessionHolder;
    /**
     * Created in setupControls on start of media. Many methods read null here as "no playback
     * yet"; for example, stopVideo then only sets stopRequested instead of stopping.
     */
    public MediaPlaybackController playbackController;
    /**
     * Pending long buffering timeout. Null means no timeout is running, and the buffering branch
     * of mediaCallback tests for null before starting a new one.
     */
    public Subscription bufferingTimeoutSubscription;
    /**
     * Pending one-second buffering timer. cancelBufferingTimers unsubscribes it and sets it to
     * null.
     */
    public Subscription bufferingThresholdSubscription;
    public AudioModel audioModel;
    /**
     * Whether the next-episode button is shown. Each position update passes the old value to
     * positionUpdater and stores the value it returns.
     */
    public boolean nextEpisodeVisible;
    /**
     * Main-looper handler. The hide task, the visibility runnables and the MediaControllerCompat
     * callbacks all run on the UI thread through it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when stopVideo is called before a playbackController exists. onStartOfMedia checks it
     * after setupControls and stops the media then.
     */
    public boolean stopRequested = false;
    /**
     * Visibility the code has asked for. It is updated at once, while the actual view change is
     * posted to the handler, so it can be ahead of what is on screen.
     */
    public boolean controlsVisible;
    public BufferTracker bufferTracker;
    /**
     * Content id that checkContentRestriction skips, compared ignoring case. This class never
     * assigns it after initialisation.
     */
    public String restrictionCheckedId = "";
    public GestureDetector rewindGestureDetector;
    public GestureDetector forwardGestureDetector;

    /**
     * Cleared on every foreground start of media. If it is non-null when the media ends, a
     * post-roll fragment is shown instead of ending playback.
     */
    public PostRollViewModel postRollPresenter;
    /**
     * Lookup of the content to play next after the current item. It is replaced on each start of
     * media and unsubscribed in onDestroy.
     */
    public Subscription nextContentSubscription;
    /**
     * This class only ever sets this to true, from startPlayback. At end of media, true together
     * with a playing recording makes the fragment look up the next catch-up recording.
     */
    public boolean liveMode;

    public PlaybackViewModel viewModel;

    /**
     * URI of the last playback. savePlaybackState rewrites its seek parameter, and onStart passes
     * it to startPlayback again to resume.
     */
    public Uri playbackUri;

    public PlaybackConfiguration playbackConfiguration;
    public PlaybackPositionUpdater positionUpdater;

    /**
     * Program captured by savePlaybackState. When it is null, onStart restarts playback without
     * first checking that the program can be resumed.
     */
    public ContentData lastContentData;

    /**
     * Base gesture listener for the tap areas and the root layout. A double tap delegates to
     * seek(), and a confirmed single tap toggles the controls.
     */
    public abstract class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true marks the down event as consumed, which the detector needs before it
            // can report later double taps and single-tap confirmations for the same gesture.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            seek();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Controls count as shown only when they exist and are VISIBLE. Views that are
            // INVISIBLE or GONE, or not yet set up, are treated as hidden.
            boolean controlsShown = controls != null && controls.getVisibility() == View.VISIBLE;
            boolean isFullScreen = getCurrentPlaybackMode() == PlaybackMode.FULL_SCREEN;
            // Tapping shows the controls only in full screen with active media, meaning neither
            // stopped nor buffering. A tap while the controls are shown hides them in any mode.
            if (!controlsShown && isMediaActive() && isFullScreen) {// set controls to visible
                setControlsVisible(true, false);
                // Shown without animation. If the content cannot be paused, a short toast explains
                // this, because a pause button is now on screen.
                if (!playbackController.isContentPausable()) {
                    ToastHelper.show(getActivity().getApplicationContext(),
                            AppManager.getDependencyProvider().provideClientDictionary()
                                    .getString(R.string.playback_control_pause_not_allowed_msg),
                            ToastHelper.Duration.SHORT, false);
                }
            } else if (controlsShown) { // set controls to invisible
                // Hides the controls with the fade-out animation.
                setControlsVisible(false, true);
            }
            return true;
        }

        /**
         * Decides what a double tap does. The full-screen root listener in setupControls leaves it
         * empty.
         */
        public abstract void seek();
    }

    /**
     * Added to the session in every onStart and removed in onStop.
     */
    public MediaPlayerSession.SessionListener statsSessionListener = new StatsSessionListener(this);

    /** Listener that handles media playback events from the media session. */
    public MediaPlayerSession.SessionListener playbackEventListener = new MediaPlayerSession.SessionListener() {
        @Override
        public void onStartOfMedia() {
            // The first frame is ready, so the start spinner goes away.
            playbackSpinner.setVisibility(View.GONE);
            // Must run before the stop check below. It creates playbackController, which lets
            // stopVideo really stop the media rather than set the flag again.
            setupControls();
            // Honours a stop that was asked for before any controller existed.
            if (stopRequested) {
                stopVideo();
            }
            // In the background, no post-roll lookup or listener notification happens; the media
            // is paused or stopped at once through savePlaybackState.
            if (AppManager.getAppLifecycle().getState() != AppLifecycle.State.BACKGROUND) {
                //This is to make sure post roll would play for every content change.
                postRollPresenter = null;
                // Re-read on every start, because the playing item changes between contents.
                final PlaybackSessionModel sessionModel = getPlaybackSessionModel();
                // Drops the lookup for the previous content so that only the current item's result
                // arrives.
                if (nextContentSubscription != null) {
                    nextContentSubscription.unsubscribe();
                    nextContentSubscription = null;
                }
                // Content that is not eligible is only logged, and no next-content lookup is
                // started.
                final PostRollEligibility postRollEligibility = new PostRollEligibility();
                if (sessionModel != null && sessionModel.getCurrentPlayingItem() != null) {
                    ContentData contentRequested = sessionModel.getCurrentPlayingItem();
                    if (!postRollEligibility.isEligibleForPostRoll(contentRequested)) {
                        AnalyticsLogger.getLog().d(TAG, "Current playing content is ineligible for post roll.");
                    } else {
                        // Looks up the next content for the playing item. The result goes to
                        // BufferingThresholdAction together with the session model, and errors are
                        // logged through ErrorLogAction.
                        final PostRollEligibility checkPostRollEligibility = new PostRollEligibility();
                        nextContentSubscription = checkPostRollEligibility
                                .getPlayNextContent(contentRequested).subscribe(
                                        new BufferingThresholdAction(MobilePlaybackFragment.this,
                                                sessionModel),
                                        ErrorLogAction.instance);
                    }
                }
                // Let the activity know we started media
                if (MobilePlaybackFragment.this.listener != null) {
                    // Called only in the foreground and only when a listener is set.
                    MobilePlaybackFragment.this.listener.onPlaybackStarted();
                }
                // The in-home status playback starts with reaches OutOfHomeObserver as its changes do.
                viewModel.checkInHomeStatus.setValue(!AppUtils.isUserOutOfHome());
            } else {
                // Pauses a playing item, or stops a non-paused one, and keeps its position for the
                // next onStart.
                savePlaybackState();
            }
        }

        @Override
        public void onStarted(MediaLog mediaLog) {
            // Gives the buffer tracker the media log of the session that just started.
            bufferTracker.setMediaLog(mediaLog);
        }

        @Override
        public void onStopped() {
            // Buffer durations start again from zero for the next session.
            bufferTracker.resetAllDurations();
        }

        @Override
        public void onEndOfMedia() {
            // The button is hidden and its click handler removed, so a late tap cannot start the
            // next episode once the media has ended.
            nextEpisodeButton.setVisibility(View.GONE);
            nextEpisodeButton.setOnClickListener(null);
            final PlaybackSessionModel sessionModel = PlaybackManager.getInstance().getCurrentPlaybackSessionModel();
            // Live mode while playing a recording: looks up the next catch-up recording and
            // delivers it on the main thread. A failed lookup goes to PlaybackFailureAction.
            if (liveMode && sessionModel != null && sessionModel.getPlayingRecordingItem() != null) {
                RecordingUtils.INSTANCE.getNextCatchupRecordingWithProgram(sessionModel.getPlayingRecordingItem())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new NextCatchupAction(MobilePlaybackFragment.this, sessionModel.getPlayingRecordingItem()),
                                new PlaybackFailureAction(MobilePlaybackFragment.this)
                        );
            } else if (postRollPresenter != null) {
                // Post-roll case. The session model is read again here and handed to the callback
                // that the post-roll fragment reports to.
                final PlaybackSessionModel sessionModelNextPlay = getPlaybackSessionModel();
                PostRollCallback callback = new PostRollCallback(MobilePlaybackFragment.this, sessionModelNextPlay);
                PostRollFragment postRollFragment = new PostRollFragment();
                postRollFragment.init(postRollPresenter, new RecordingsScreenFactory(recordingUiDelegate, getActivity()),
                        callback);
                // replace() swaps out any post-roll already in the container, so at most one is
                // attached. endPlayback removes it through removePostRollFragment.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.post_roll_container, postRollFragment)
                        .commit();

            } else {
                // With no catch-up item and no post-roll, playback ends and the listener receives
                // the final position.
                endPlayback();
            }
        }

        @Override
        public void onLiveProgramChanged() {
            AnalyticsLogger.getLog().d(TAG, "onLiveProgramChanged");
            // A new live program can have a different rating, so the restriction is checked again,
            // the shown info refreshed, and the per-program buffer time reset.
            checkContentRestriction();
            controls.updateMediaInfo();
            bufferTracker.resetProgramBufferDuration();
        }

        @Override
        public void onAudioTracksAvailable(List<AudioTrackInfo> tracks, AudioTrackInfo activeTrack) {
            // Hides the controls without animation whenever the track list arrives. The track
            // lists are not used here.
            setControlsVisible(false, false);
        }

        @Override
        public void onPlaybackPositionUpdate(long seconds) {
            // The updater decides whether the button shows, from the position in seconds and the
            // previous visibility.
            nextEpisodeVisible = positionUpdater.onPlaybackPositionUpdate(seconds, nextEpisodeButton, nextEpisodeVisible,
                    getPlaybackSessionModel());
            // The click handler is set again on every update while the button is visible and a
            // next episode exists, each time replacing the earlier lambda.
            if (nextEpisodeVisible && getPlaybackSessionModel().getNextEpisodeContentData() != null) {
                nextEpisodeButton.setOnClickListener(view -> playNextEpisode(getPlaybackSessionModel()));
            }
        }
    };

    /**
     * Callback for OS media session events, such as lock screen playback control.
     */
    public MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        // Last distinct state handled. Null accepts any next state; it is reset to null after an
        // error so that a second error with the same code is still handled.
        public PlaybackStateCompat lastState;

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Callbacks that arrive while the fragment is not attached to an activity are dropped.
            if (!isAdded()) {
                return;
            }

            AnalyticsLogger.getLog().d(TAG, "onPlaybackStateChanged - LastState:{}, currentState:{}",
                    lastState != null ? lastState.getState() : -1, state.getState());
            // We can get multiple playback states in a row, so filter by change in state
            if (lastState != null && lastState.getState() == state.getState()) {
                return;
            }

            // Remembered before handling, so the duplicate filter above compares against this
            // state next time.
            lastState = state;

            // Update the playback state holder in case anyone else needs this info
            PlaybackStateHolder.getInstance().setMediaPlaying(lastState.getState() ==
                    PlaybackStateCompat.STATE_PLAYING);

            // Entering buffering restarts the one-second timer and starts the long timeout only if
            // none is pending. Example: BUFFERING then PLAYING after 0.5 s cancels the short timer
            // before it fires; buffering for 20 s lets it fire at 1 s and the timeout at 15 s.
            if (lastState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                cancelBufferingTimers();
                // Both timers wait on a new thread and deliver on the main thread. toSingle turns
                // the single emission of timer into a success or error callback.
                bufferingThresholdSubscription =
                        Observable.timer(BUFFERING_THRESHOLD_SECS, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toSingle()
                        .subscribe(
                                new TimerSuccessAction(MobilePlaybackFragment.this),
                                TimerErrorAction.LOG_ERROR);
                if (bufferingTimeoutSubscription == null) {
                    bufferingTimeoutSubscription =
                            Observable.timer(BUFFERING_TIMEOUT_SECS, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .toSingle()
                            .subscribe(
                                    new BufferingTimeoutAction(MobilePlaybackFragment.this),
                                    TimeoutErrorAction.LOG_ERROR);
                }
            } else {
                // Any other state ends buffering: both timers are cancelled, the timeout field is
                // cleared, and the buffering spinner and disabled buttons are restored.
                cancelBufferingTimers();
                if (bufferingTimeoutSubscription != null) {
                    bufferingTimeoutSubscription.unsubscribe();
                }
                bufferingTimeoutSubscription = null;
                setBufferingState(false);
                if (lastState.getState() == PlaybackStateCompat.STATE_ERROR) {
                    // On error the media is stopped first. An alert is shown only when the error
                    // message is non-empty; otherwise the error is silent.
                    stopVideo();
                    String errorCause = state.getErrorMessage() != null ?
                            state.getErrorMessage().toString() : "";

                    if (!StringUtils.isEmpty(errorCause)) {
                        AnalyticsLogger.getLog().e(TAG, "could not play content due to error: {}", errorCause);
                        showPlaybackErrorAlert(errorCause, state.getExtras());
                    }
                    lastState = null;
                } else if (lastState.getState() == PlaybackStateCompat.STATE_STOPPED) {
                    // On stop, the video surface views are removed from the container.
                    videoContainer.removeAllViews();
                }
            }
        }
    };

    /**
     * Shares the fragment's state. savePlaybackState removes any pending post of it.
     */
    public Runnable pendingRunnable = new PendingActionRunnable(this);
    /**
     * Posted by scheduleHideControlTaskAfter and removed by cancelHideControlTask.
     */
    public Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides the controls with animation only if they are still visible when the delay
            // ends.
            if (controls.getVisibility() == View.VISIBLE) {
                setControlsVisible(false, true);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment. Both observers are bound to the fragment's lifecycle, so they
        // stop receiving updates after onDestroy.
        viewModel = ViewModelProviders.of(this).get(PlaybackViewModel.class);
        viewModel.getCheckInHomeStatus().observe(this, new OutOfHomeObserver(this));
        viewModel.getDmaUpdate().observe(this, new DmaUpdateObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be an InterceptableFrameLayout, because of the cast below.
        View view = inflater.inflate(R.layout.fragment_playback, container, false);
        window = getActivity().getWindow();
        rootLayout = (InterceptableFrameLayout) view;
        bufferingSpinner = view.findViewById(R.id.media_buffering_spinner);
        playbackSpinner = view.findViewById(R.id.playback_spinner);
        videoContainer = view.findViewById(R.id.playback_video_view);
        inlineControls = view.findViewById(R.id.inline_playback_controls);
        fullScreenControls = view.findViewById(R.id
                .full_screen_playback_controls);

        rewindTapArea = view.findViewById(R.id.rewind_tap_area);
        fastForwardTapArea = view.findViewById(R.id.fastforward_tap_area);
        mediaStatsView = view.findViewById(R.id.textviewmediastats);
        nextEpisodeButton = view.findViewById(R.id.float_next_episode_button);

        // Uses the height in portrait and the width otherwise, which is normally the long side of
        // the screen. The tap areas are therefore sized for the full-screen landscape layout
        // whatever the orientation is now.
        int screenWidth = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? getResources().getDisplayMetrics().heightPixels : getResources().getDisplayMetrics().widthPixels;
        int videoControllerMargin = getResources().getDimensionPixelSize(R.dimen.playback_controls_margin);
        int buttonWidth = getResources().getDimensionPixelSize(R.dimen.playback_control_pause_button_width);
        // Each tap area covers the space beside the centred pause button, minus the controls
        // margin. Example: a 1920 px long side, a 200 px button and a 60 px margin give (1920 -
        // 200) / 2 = 860 and a tap area of 800 px.
        int sidePadding = (screenWidth - buttonWidth) / 2;

        int tapAreaWidth = sidePadding - videoControllerMargin;

        rewindTapArea.getLayoutParams().width = tapAreaWidth;
        fastForwardTapArea.getLayoutParams().width = tapAreaWidth;

        // Taps on the inline controls go to InlineClickListener.
        inlineControls.setOnClickListener(new InlineClickListener(this));

        // One detector per tap area, each with its own seek direction, for use by the touch
        // listeners attached in setTouchListenersEnabled.
        rewindGestureDetector = new GestureDetector(getActivity(), new RewindSeekGestureListener(this));
        forwardGestureDetector = new GestureDetector(getActivity(), new ForwardSeekGestureListener(this));
        // playbackController is normally still null here, so this clears the tap-area listeners.
        // They are attached when setBufferingState(false) runs after a controller exists.
        setTouchListenersEnabled(true);

        // Removed again in onDestroy.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));

        // A new tracker per view. onStarted and onStopped feed it, and setBufferingState starts
        // and ends its countdowns.
        bufferTracker = new BufferTracker();

        // if media stats are not requested, don't use extra real estate on the screen
        mediaStatsView.setVisibility(Boolean.TRUE.equals(DebugFlags.Diagnostics.showVideoDiagnosticsInfo())
                ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Listeners are attached only when enable is true and a playbackController exists. Every other
     * case detaches both, so buffering turns double-tap seeking off.
     */
    public final void setTouchListenersEnabled(boolean enable) {
        if (enable && playbackController != null) {
            rewindTapArea.setOnTouchListener(new RewindTouchListener(this));
            fastForwardTapArea.setOnTouchListener(new ForwardTouchListener(this));
        } else {
            fastForwardTapArea.setOnTouchListener(null);
            rewindTapArea.setOnTouchListener(null);
        }
    }


    @Override
    public void onDestroy() {
        // Undoes what onCreateView set on the decor view, which belongs to the activity and
        // outlives this fragment.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
        AppUtils.watchLeaks(getActivity().getApplicationContext(), this);
        // The audio model exists only if onStart created a session.
        if (audioModel != null) {
            audioModel.dispose();
        }

        // Stops a pending next-content lookup from reaching the fragment after it is destroyed.
        if (nextContentSubscription != null) {
            nextContentSubscription.unsubscribe();
            nextContentSubscription = null;
        }
        super.onDestroy();
    }

    public PlaybackMode getCurrentPlaybackMode() {
        return playbackMode;
    }

    public void setCurrentPlaybackMode(PlaybackMode playbackMode) {
        this.playbackMode = playbackMode;
    }

    @Override
    public void onDestroyView() {
        // Order matters: stopVideo needs the controller to actually stop the media, so the
        // controller is cleared only after the stop and after the hide task is cancelled.
        if (playbackController != null) {
            stopVideo();
            controls.clearAnimation();
            cancelHideControlTask();
            playbackController = null;
        }
        // Clear the media playing state.
        PlaybackStateHolder.getInstance().setMediaPlaying(false);
        // Both buffering timers are cancelled so that neither fires against a destroyed view.
        cancelBufferingTimers();
        if (bufferingTimeoutSubscription != null) {
            bufferingTimeoutSubscription.unsubscribe();
        }
        bufferingTimeoutSubscription = null;
        listener = null;
        // The listener is removed before the session is released. Setting the holder to null makes
        // the next onStart create a fresh session.
        sessionHolder.getSession().removeSessionListener(playbackEventListener);
        sessionHolder.releaseSession();
        sessionHolder = null;
        // Assumes onStart created mediaController.
        mediaController.unregisterCallback(mediaCallback);
        if (controls != null) {
            controls.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetailsBtnPressed() {
        // Playback ends before the session model is read. The model still comes from the session,
        // which stays held until onDestroyView.
        finishPlayback();
        final PlaybackSessionModel sessionModel = getPlaybackSessionModel();
        if (sessionModel != null) {
            ContentData contentData = sessionModel.getCurrentPlayingProgramOrContent();
            if (contentData == null) {
                // Without a current program or content there is nothing to open, so the method
                // returns after ending playback.
                return;
            }
            if (sessionModel.getMediaType() == MediaConstants.MEDIA_TYPE.RECORDING) {
                // For recordings, a local broadcast asks the open series recording list to close
                // before the details screen opens.
                Intent episodeListClosed = new Intent("com.symerex.mobiconnect.CLOSE_SERIES_RECORDING_LIST");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(episodeListClosed);
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            // Posted rather than run directly, so navigation happens after the current click
            // handling and the end-of-playback work.
            handler.post(new DetailsNavigationRunnable(contentData));
        }
    }

    @Override
    public void onNextEpisodeBtnPressed() {
        // Same path as a tap on the floating next-episode button.
        playNextEpisode(getPlaybackSessionModel());
    }

    @Override
    public boolean onBackPressed() {
        // The end reason is recorded before the mode is checked, even when back is not consumed.
        AnalyticsLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.USER, "player_closed");
        // Back is consumed only in full screen. With the inline player enabled, live media drops
        // back to inline; anything else finishes playback. Inline and idle return false so the
        // caller handles back.
        if (getCurrentPlaybackMode() == PlaybackMode.FULL_SCREEN) {
            if (FeatureFlags.getEnableInlinePlayer() && getPlaybackSessionModel() != null &&
                    getPlaybackSessionModel().getMediaType() == MediaConstants.MEDIA_TYPE.LIVE) {
                switchToInlineMode();
            } else {
                finishPlayback();
            }
            return true;
        }
        return false;
    }

    /**
     * Stops first so the controller still reports a valid position when endPlayback reads it.
     */
    public void finishPlayback() {
        stopVideo();
        endPlayback();
    }

    /**
     * Removes the post roll, hides the controls and reports the end of playback to the listener.
     */
    public final void endPlayback() {
        // Does nothing once the activity is gone or going away, because the steps below run child
        // fragment transactions and window changes.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        // Removes any post-roll left from the end of media.
        removePostRollFragment();
        if (getCurrentPlaybackMode() == PlaybackMode.INLINE) {
            inlineControls.stopEqualizerAnimation();
        }
        if (controls != null) {
            controls.setVisibility(View.GONE);
        }
        // Shows the system UI that full screen hid.
        AppUtils.setSystemUiVisibility(window, true);
        listener.enableScreenOrientation(false);

        // Both values are -1 when no controller exists, for example when playback ends before
        // media started.
        long seekPositionSecs = playbackController != null ? playbackController.getSeekPositionSecs() : -1;
        long mediaDurationSecs = playbackController != null ? playbackController.getMediaDurationSecs() : -1;
        listener.onPlaybackEnded(seekPositionSecs, mediaDurationSecs);
        // Back to IDLE, so a later onStart does not resume this playback.
        setCurrentPlaybackMode(PlaybackMode.IDLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new session is created when none is held or when the manager has dropped its own. An
        // existing holder is released first so that only one session stays held.
        if (sessionHolder == null || PlaybackManager.getInstance().getMobiMediaSession() == null) {
            if (sessionHolder != null) {
                AnalyticsLogger.getLog().d(TAG, "release existing session: {}  and creating a new one",
                        sessionHolder.getSession().toString());
                sessionHolder.releaseSession();
            }
            sessionHolder = PlaybackManager.getInstance().init(getActivity(), videoContainer, TAG, this);
            sessionHolder.getSession().addSessionListener(playbackEventListener);
            try {
                // The controller connects to the new session's token, and its callbacks are
                // delivered through the main-looper handler.
                mediaController = new MediaControllerCompat(getActivity(), sessionHolder.getSession().getSessionToken());
                mediaController.registerCallback(mediaCallback, handler);
            } catch (RemoteException e) {
                // On failure only a log entry is written, and setup continues with the existing
                // mediaController value.
                AnalyticsLogger.getLog().e(TAG, "Failed to create MediaControllerCompat with exception {}", e.getMessage());
            }
            // Both objects are rebuilt for each new session, so they never refer to a released
            // one.
            audioModel = new AudioModel(mediaController, sessionHolder.getSession());
            positionUpdater = new PlaybackPositionUpdater(mediaController);
        }
        // Added on every start and removed in onStop, so stats are collected only while the
        // fragment is started.
        PlaybackManager.getInstance().getMobiMediaSession().addSessionListener(statsSessionListener);
        // Resume path after onStop: the controller is restarted and the controls are hidden with
        // no pending hide task.
        if (playbackController != null) {
            playbackController.onStart();
            setControlsVisible(false, false);
            cancelHideControlTask();

            // Restarting needs the saved URI and configuration and a non-idle mode. After
            // endPlayback the mode is IDLE, so nothing restarts.
            if (playbackUri != null && playbackConfiguration != null &&
                    getCurrentPlaybackMode() != PlaybackMode.IDLE) {
                hideSystemUi();
                // Live streams always restart. On-demand media restarts only if it was not paused,
                // so a user-paused item stays paused.
                if (isLiveStream() || !playbackController.isMediaPaused()) {
                    final PlaybackSessionModel sessionModel = getPlaybackSessionModel();
                    // With no session model, or no current program, or nothing saved by
                    // savePlaybackState, playback restarts directly. Otherwise
                    // ResumableContentAction decides whether the program can be resumed, and
                    // errors go to PlaybackErrorAction.
                    if (sessionModel == null) {
                        startPlayback(playbackUri, playbackConfiguration);
                    } else { // Start playback only if the content can be resumed
                        ContentData contentData = sessionModel.getCurrentPlayingProgram();
                        if (contentData == null || lastContentData == null) {
                            startPlayback(playbackUri, playbackConfiguration);
                        } else {
                            PlaybackHelpers.checkProgramCanBeResumed(contentData)
                                    .subscribe(new ResumableContentAction(this),
                                            new PlaybackErrorAction(this));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsLogger.getLog().d(TAG, "onStop");
        // The manager's session may already be gone, so each step checks for null.
        MediaPlayerSession session = PlaybackManager.getInstance().getMobiMediaSession();
        if (session != null) {
            session.removeSessionListener(statsSessionListener);
        }
        if (session != null) {
            // Turns off automatic resume on the session while the fragment is stopped.
            session.setAutoResume(false);
        }

        // Pauses or stops the media and keeps its position for the next onStart.
        savePlaybackState();
    }


    @Override
    public void cancelHideControlTask() {
        handler.removeCallbacks(hideControlRunnable);
    }

    @Override
    public void scheduleHideControlTask() {
        // Example: with the skipping overlay up, the controls hide after 2000 ms instead of 8000
        // ms.
        int timeout = controls.isSkippingOverlayVisible() ?
                SCHEDULED_FADE_OUT_DELAY_MS_FOR_SKIPPING_OVERLAY : SCHEDULED_FADE_OUT_DELAY_MS;
        scheduleHideControlTaskAfter(timeout);
    }

    /**
     * Any earlier hide task is always cancelled. A new one is posted only when the controls exist
     * and are meant to be visible, so a call made while they are hidden just cancels.
     */
    public final void scheduleHideControlTaskAfter(int delay) {
        cancelHideControlTask();
        if (controls != null && controlsVisible) {
            handler.postDelayed(hideControlRunnable, delay);
        }
    }

    /**
     * A visibility runnable is posted only on a real change, while visible=true always reschedules
     * the hide task. Repeated show calls therefore keep extending the 8000 ms timer.
     */
    public final void setControlsVisible(boolean visible, boolean usingAnimation) {
        if (visible != controlsVisible) {
            controlsVisible = visible;
            handler.post(new ControlsVisibilityRunnable(this, usingAnimation, visible));
        }
        if (visible) {
            scheduleHideControlTaskAfter(SCHEDULED_FADE_OUT_DELAY_MS);
        }
    }

    /**
     * Pauses or stops playback and keeps the seek position in the playback URI,
     * so that playback can be resumed later.
     */
    public final void savePlaybackState() {
        // Remembers the current program so onStart knows a resume check is possible.
        if (getPlaybackSessionModel() != null) {
            lastContentData = getPlaybackSessionModel().getCurrentPlayingProgram();
        }
        if (playbackController != null) {
            // Playing media is paused and keeps its place. Media that is neither playing nor
            // paused is stopped, and for non-live media the seek position is written into the URI
            // first.
            if (playbackController.isMediaPlaying()) {
                playbackController.pause();
            } else if (!playbackController.isMediaPaused()) {
                if (!isLiveStream()) {
                    // Converts the seek bar's milliseconds to whole seconds. Example: 125400 ms
                    // becomes 125.
                    long seekPositionInSeconds = controls.getSeekBarProgress() / 1000L;
                    String seekPosition = String.valueOf(seekPositionInSeconds);
                    Set<String> queryParameterNames = playbackUri.getQueryParameterNames();
                    // The query is rebuilt name by name in the original order, and only the seek
                    // position value changes. If the URI had no seek position parameter, none is
                    // added.
                    Uri.Builder uriBuilder = playbackUri.buildUpon().clearQuery();
                    // Replace the seek position and keep the other query parameters
                    for (String name : queryParameterNames) {
                        uriBuilder.appendQueryParameter(name, name.equals(UrlParams.SEEK_POSITION)
                                ? seekPosition : playbackUri.getQueryParameter(name));
                    }
                    playbackUri = uriBuilder.build();
                }
                playbackController.stop();
            }
            // The controller is told about the stop in every branch, including when the media was
            // already paused.
            playbackController.onStop();
        }
        // Expects sessionHolder to be set, which holds between onStart and onDestroyView.
        sessionHolder.getSession().stopBlackoutTimer();
        setControlsVisible(false, false);
        //not going to handle PIN check result
        //just hide the PIN dialog
        DialogManager.getInstance().isPINEntryDialogShowing();
        DialogManager.getInstance().dismissDialogIfShowing();

        // Drops a pending action so it does not run while the fragment is stopped.
        handler.removeCallbacks(pendingRunnable);
    }

    /**
     * Only inline mode reacts. A selection in full screen or idle mode is ignored.
     */
    public void onInlinePlayerSelected() {
        if (getCurrentPlaybackMode() == PlaybackMode.INLINE) {
            switchToFullScreenMode();
        }
    }

    /**
     * The listener is told first. Orientation may auto-rotate only on mobile devices, the system
     * UI is hidden, the mode changes, and then the listener sets up the player.
     */
    public final void enterFullScreen() {
        listener.onFullScreen();
        listener.enableScreenOrientation(AppManager.isMobile());
        hideSystemUi();
        setCurrentPlaybackMode(PlaybackMode.FULL_SCREEN);
        listener.setUpPlayer();
    }

    public final void hideSystemUi() {
        AppUtils.setSystemUiVisibility(window, false);
    }

    /**
     * Only runs for a program whose id differs from restrictionCheckedId and whose rating is
     * restricted. Returns true when it paused the media and started resolving the restriction, and
     * false otherwise.
     */
    public final boolean checkContentRestriction() {
        final ContentData contentData = getPlaybackSessionModel().getCurrentPlayingProgram();
        if (contentData != null && !contentData.getId().equalsIgnoreCase(restrictionCheckedId)
                && PinAlerts.isContentRatingRestricted(contentData)) {
            playbackController.pause();
            final MediaPlayerSession session = PlaybackManager.getInstance().getMobiMediaSession();
            ContentRestrictionResolver resolver = new ContentRestrictionResolver(
                    new PlaybackRestrictionHandler(), getActivity(), contentData);
            // Resolution runs on the io scheduler with results on the main thread.
            // MediaRestrictionAction runs on subscribe with the session, success resumes through
            // ResumeAction, and failure goes to RestrictionErrorAction.
            resolver.startResolution()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new MediaRestrictionAction(session))
                    .subscribe(new ResumeAction(this, session, contentData),
                            new RestrictionErrorAction(this));
            return true;

        }
        return false;
    }

    public final void removePostRollFragment() {
        // Looks up whatever fragment sits in the post-roll container; if it is empty, nothing
        // happens.
        Fragment frag = getChildFragmentManager().findFragmentById(R.id.post_roll_container);
        if (frag != null) {
            getChildFragmentManager().beginTransaction().remove(frag).commit();
        }
    }

    public final PlaybackSessionModel getPlaybackSessionModel() {
        // Reads from the held session, so sessionHolder must not be null.
        return sessionHolder.getSession().getPlaybackSessionModel();
    }

    public final void cancelBufferingTimers() {
        // Unsubscribes only a timer that is still live, and always clears the field.
        if (bufferingThresholdSubscription != null && !bufferingThresholdSubscription.isUnsubscribed()) {
            bufferingThresholdSubscription.unsubscribe();
        }
        bufferingThresholdSubscription = null;
    }

    public final boolean isMediaActive() {
        // Only stopped and buffering count as inactive; paused, error and other states count as
        // active.
        int state = mediaController.getPlaybackState().getState();
        return state != PlaybackStateCompat.STATE_STOPPED &&
                state != PlaybackStateCompat.STATE_BUFFERING;
    }

    public final void setBufferingState(boolean isBuffering) {
        // While buffering, the spinner shows, tap-area seeking is off, and the play, forward and
        // rewind buttons are hidden or disabled.
        bufferingSpinner.setVisibility(isBuffering ? View.VISIBLE : View.GONE);
        setTouchListenersEnabled(!isBuffering);
        if (controls != null) {
            controls.setPlayBtnVisibility(!isBuffering);
            controls.enableForwardBtn(!isBuffering);
            controls.enableRewindBtn(!isBuffering);
        }
        if (isBuffering) {
            // Starts the buffering countdown when buffering begins, and adds the elapsed time when
            // it ends.
            bufferTracker.startBufferingCountDown();
        } else {
            bufferTracker.updateBufferDuration();
        }
    }

    public final void playNextEpisode(PlaybackSessionModel sessionModel) {
        // Nothing happens when the session has no next episode.
        ContentData nextEpisode = sessionModel.getNextEpisodeContentData();
        if (nextEpisode != null) {
            String debugMessage = "Starting playback for next episode: " + nextEpisode;
            AnalyticsLogger.getLog().d(TAG, debugMessage);
            nextEpisodeButton.setVisibility(View.GONE);
            nextEpisodeButton.setOnClickListener(null);
            // Opens the next episode's playback details rather than starting it directly.
            PlaybackNavigator.goToPlaybackDetails(getActivity(), nextEpisode);
        }
    }

    public final boolean isLiveStream() {
        // Reads the media type from the saved URI, so playbackUri must be set. valueOf throws
        // IllegalArgumentException for a value that names no MEDIA_TYPE constant.
        final String mediaTypeString = playbackUri.getQueryParameter(UrlParams.MEDIA_TYPE);
        final MediaConstants.MEDIA_TYPE mediaType = mediaTypeString != null
                ? MediaConstants.MEDIA_TYPE.valueOf(mediaTypeString)
                : null;

        return mediaType == MediaConstants.MEDIA_TYPE.LIVE;
    }

    public final boolean isProgramBlackedOut() {
        // Returns false when no session exists.
        MediaPlayerSession session = PlaybackManager.getInstance().getMobiMediaSession();
        return session != null && session.isProgramBlackedOut();
    }

    public void setRecordingUIDelegate(RecordingService recordingUiDelegate) {
        this.recordingUiDelegate = recordingUiDelegate;
    }

    // Switches to inline mode on the UI thread.
    public void switchToInlineMode() {
        // runOnUiThread runs the action at once when already on the UI thread, and posts it
        // otherwise.
        getActivity().runOnUiThread(new SwitchToInlineAction(this));
    }

    // Switches to full screen mode on the UI thread.
    public void switchToFullScreenMode() {
        // Same threading as switchToInlineMode.
        getActivity().runOnUiThread(new SwitchToFullScreenAction(this));
    }

    public final void setupControls() {
        // Does nothing without a current session model. In that case controls and
        // playbackController stay as they were.
        if (PlaybackManager.getInstance().getCurrentPlaybackSessionModel() != null) {
            if (getCurrentPlaybackMode() == PlaybackMode.INLINE) {
                // Inline mode shows the inline controls and starts their equalizer animation.
                controls = inlineControls;
                controls.setVisibility(View.VISIBLE);
                fullScreenControls.setVisibility(View.GONE);
                inlineControls.startEqualizerAnimation();
            } else {
                controls = fullScreenControls;
                inlineControls.setVisibility(View.GONE);
                inlineControls.stopEqualizerAnimation();

                // Taps on the whole layout toggle the controls; double taps do not seek here
                final GestureDetector detector = new GestureDetector(getActivity(), new SeekGestureListener() {
                    @Override
                    public void seek() {

                    }
                });
                // In full screen, taps anywhere on the root toggle the controls through the
                // single-tap handling.
                rootLayout.setOnTouchListener(new GestureTouchListener(detector));
            }

            // The previous controller is stopped before it is replaced, so only one controller
            // stays live.
            if (playbackController != null) {
                playbackController.onStop();
                playbackController = null;
            }
            MediaControllerCompat holder = PlaybackManager.getInstance().getMediaControllerCompat();
            // The new controller drives the view chosen above, through the manager's
            // MediaControllerCompat.
            playbackController = new MediaPlaybackController(getActivity(), controls, holder);
            controls.setPlaybackControlsListener(this);
            controls.setRecordButtonPresenter(new RecordingsScreenFactory(recordingUiDelegate, getActivity()));
            controls.setMediaController(playbackController);
            controls.setAudioModel(audioModel);
            controls.setAudioTrackPresenter(new AudioTrackPresenter(AppManager.getDependencyProvider().provideClientConfig(),
                            AppManager.getDependencyProvider().provideClientDictionary()));
            // One listener serves both the fade-in and the fade-out animation.
            FadeAnimationListener fadeAnimationListener = new FadeAnimationListener(this);
            fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fadeInAnimation.setAnimationListener(fadeAnimationListener);
            fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            fadeOutAnimation.setAnimationListener(fadeAnimationListener);
            // Started only after every control dependency has been set.
            playbackController.onStart();
        }
    }

    /**
     * Returns false in IDLE or for null content. Otherwise the content must be a non-recording or
     * a catch-up recording, and the session's current playing item must not be enabled for
     * out-of-home playback. Example: a catch-up recording with an item that is not
     * out-of-home-enabled returns true.
     */
    public final boolean isEligibleForPlayback(ContentData contentData) {
        if (getCurrentPlaybackMode() == PlaybackMode.IDLE) {
            return false;
        } else if (contentData != null) {
            boolean restrictionCheck = (!contentData.isRecording()) || contentData.isCatchupRecording();
            return (restrictionCheck && !PlayableContentUtils.isOutOfHomePlaybackEnabledContent(getPlaybackSessionModel().getCurrentPlayingItem()));
        }
        return false;
    }

    public void animateControls(boolean isFullScreen) {

        // Does nothing until the controls, their holder and a controller all exist.
        if (controls != null && controls.getPlaybackControlsHolder() != null &&
                playbackController != null) {

            DisplayMetrics metrics = new DisplayMetrics();

            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int videoTopMargin;

            // The controller is told about the change before the controls holder is laid out
            // again.
            playbackController.onOrientationChanged(isFullScreen);

            final RelativeLayout.LayoutParams layoutParam;
            if (isFullScreen) {
                int inlineControllerHeight = (int) getResources().getDimension(R.dimen
                        .inline_player_height);
                // The holder is placed a quarter of the way down the screen height plus the inline
                // player height. Example: 1080 + 240 = 1320, giving a 330 px top margin.
                videoTopMargin = (int) ((height + inlineControllerHeight) * 0.25);
                layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                        .MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.topMargin = videoTopMargin;

            } else {
                // Otherwise the holder fills its parent and centres its children vertically.
                layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                        .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                ((RelativeLayout) controls.getPlaybackControlsHolder()).setGravity(Gravity
                        .CENTER_VERTICAL);
            }
            controls.getPlaybackControlsHolder().setLayoutParams(layoutParam);

        }
    }

    /**
     * Resolves the URI to play for the given source and starts playback of it.
     *
     * @param playbackSource The source to start playback for.
     * @param config         The configuration used to authorize and start playback.
     */
    public void startPlayback(PlaybackSource playbackSource, PlaybackConfiguration config) {
        // Resolves the URI, sets live mode when needed, then hands over to the Uri overload.
        Uri uri = null;
        try {
            uri = PlayableContentUtils.getUriToPlay(playbackSource);
        } catch (IllegalArgumentException ex) {
            AnalyticsLogger.getLog().e(TAG, "exception in getting uri to startPlayback: {}", ex);
            return;
        }

        // Live mode is turned on here only; a false answer does not clear an earlier true value.
        if (playbackSource.shouldPlayInLiveMode()) {
            liveMode = true;
        }

        startPlayback(uri, config);
    }

    /**
     * Authorizes and starts playback of the given {@link Uri}. Playback starts inline when the
     * inline player is enabled and in full screen otherwise.
     *
     * @param playbackUri The URI to start playback for.
     * @param config      The configuration used to authorize and start playback.
     */
    public void startPlayback(Uri playbackUri, PlaybackConfiguration config) {

        // Parses the media type from the URI. valueOf throws for a value that names no constant; a
        // missing parameter leaves it null.
        MediaConstants.MEDIA_TYPE mediaType = null;
        String mediaTypeString = playbackUri != null
                ? playbackUri.getQueryParameter(UrlParams.MEDIA_TYPE)
                : null;

        if (mediaTypeString != null) {
            mediaType = MediaConstants.MEDIA_TYPE.valueOf(mediaTypeString);
        }
        if (mediaType == MediaConstants.MEDIA_TYPE.LIVE) {
            liveMode = true;
        }

        AnalyticsLogger.getLog().i(TAG, "play URI == {}", playbackUri);
        // With the inline player enabled, playback starts inline with orientation locked.
        // Otherwise the controls are hidden and the fragment goes full screen.
        if (FeatureFlags.getEnableInlinePlayer()) {
            listener.onInline();
            listener.enableScreenOrientation(false);
            setCurrentPlaybackMode(PlaybackMode.INLINE);
        } else {
            setControlsVisible(false, false);
            enterFullScreen();
        }
        // Kept to resume playback later.
        this.playbackUri = playbackUri;
        // Kept with the URI so that onStart can start playback again.
        this.playbackConfiguration = config;

        // The session authorizes and then starts playback; the callbacks above report the outcome.
        sessionHolder.getSession().authorizeAndStartPlaybackForUri(playbackUri, config);

        // Reports a screen view to analytics for every playback start.
        Analytics.logScreenView("Media Player");
    }

    /**
     * With a controller, the media and the blackout timer stop now. Without one, the request is
     * deferred until onStartOfMedia.
     */
    public void stopVideo() {
        if (playbackController != null) {
            playbackController.stop();
            sessionHolder.getSession().stopBlackoutTimer();
            // Reset the stop flag, since we've already handled stopping.
            stopRequested = false;
        } else {
            stopRequested = true;
        }
    }

    public void setListener(PlaybackListener playbackFragmentListener) {
        this.listener = playbackFragmentListener;
    }

    /**
     * Returns the controller's position only when contentId equals the current program's id and a
     * controller exists. Otherwise it returns -1.
     */
    public long getMediaSeekPosition(String contentId) {
        final PlaybackSessionModel playbackSessionModel = getPlaybackSessionModel();
        final ContentData playingContent = playbackSessionModel != null ?
                playbackSessionModel.getCurrentPlayingProgram() :  null;

        if (contentId != null && playbackSessionModel != null && playingContent != null
                && contentId.equals(playingContent.getId())
                && playbackController != null) {
            return playbackController.getSeekPositionSecs();
        }
        return -1;

    }

    /**
     * Static helper for the seek listeners. The toast text depends on the seek direction.
     */
    public static void showSeekNotAllowedToast(MobilePlaybackFragment fragment, boolean isRewind) {
        String message = isRewind ? ClientDictionary.getInstance().getString(R.string.playback_control_rw_not_allowed_msg) :
                ClientDictionary.getInstance().getString(R.string.playback_control_ff_not_allowed_msg);
        ToastHelper.show(fragment.getActivity(), message, ToastHelper.Duration.SHORT, false);
    }

    private void showPlaybackErrorAlert(String errorCause, Bundle bundle) {
        // No alert while detached, or in anonymous mode with an expired access token.
        if (isDetached() || (FeatureFlags.getAllowAnonymousMode()
                && AppManager.getDependencyProvider().provideAuthController().getHasExpiredAccessToken())) {
            return;
        }
        // Defaults used when the state carries no extras.
        long code = 0;
        String diagnosticCode = "";

        if (bundle != null) {
            // Bundle.getLong returns 0 for a missing key, and getString returns null.
            code = bundle.getLong("ERRORCODE");
            diagnosticCode = bundle.getString("DIAGNOSTIC_CODE");
        }

        ErrorDialog.Builder builder = PlaybackHelpers.createErrorBuilder(errorCause, code,
                diagnosticCode, false);
        // The helper may return no builder; in that case no alert is shown.
        if (builder != null) {
            builder.onErrorDismissed(new ErrorDismissListener(this));
            builder.show();
        }
    }

    @Override
    public boolean skipToLiveIfContentIsStartOverAndGotExpired() {
        // The session is null once the holder has been released, and the validator receives it
        // like that.
        final MediaPlayerSession session = sessionHolder != null ? sessionHolder.getSession() : null;

        // The validator is given stopVideo and LiveSkipAction, and its result is returned to the
        // caller.
        return PlaybackAlertValidator.INSTANCE.validateAndShowAlertIfRequired(this::stopVideo,
                new LiveSkipAction(this), session);
    }

    /**
     * Callbacks to the host of the fragment. Most of them are called from startPlayback,
     * enterFullScreen, onStartOfMedia and endPlayback.
     */
    public interface PlaybackListener {

        /**
         * Called by startPlayback when playback starts inline.
         */
        void onInline();

        /**
         * Called first by enterFullScreen, before the system UI is hidden.
         */
        void onFullScreen();

        /**
         * Enable (true) or disable (false) the screen from auto-switching orientation.
         * @param enable (true)if ENABLE , (false) if DISABLE
         */
        void enableScreenOrientation(boolean enable);

        /**
         * Called on each start of media while the app is in the foreground.
         */
        void onPlaybackStarted();

        void onError();

        /**
         * Both values are -1 when no controller existed when playback ended.
         */
        void onPlaybackEnded(long seekPositionSecs, long mediaDurationSecs);

        /**
         * Called last by enterFullScreen, after the mode is FULL_SCREEN.
         */
        void setUpPlayer();
    }

    /**
     * Layout state of the player. IDLE means no playback is in progress.
     */
    public enum PlaybackMode {
        IDLE,
        INLINE,
        FULL_SCREEN
    }

    /**
     * Skipped during a blackout. The overlay shows at once, and the controls are made visible
     * without animation by setting controlsVisible directly. The hide task then uses 2000 ms
     * instead of the 8000 ms that setControlsVisible would set.
     */
    public static void showSkippingOverlay(MobilePlaybackFragment fragment, boolean isRewind) {
        if ( fragment.isProgramBlackedOut() ) {
            return;
        }

        fragment.controls.showSkippingOverlay(isRewind);
        if (!fragment.controlsVisible) {
            fragment.controlsVisible = true;
            fragment.handler.post(new ControlsVisibilityRunnable(fragment, false, true));
        }
        fragment.scheduleHideControlTaskAfter(SCHEDULED_FADE_OUT_DELAY_MS_FOR_SKIPPING_OVERLAY);
    }
}
