/*
 * Abstract mobile playback overlay that drives a MediaPlaybackController from a ranged seek bar
 * and from play/pause, rewind and fast-forward buttons, and fills a header with title, subtitle,
 * logo, parental rating and a quality tag. Subclasses inflate the layout in initView and assign
 * the lateinit views, and setMediaController must be called before anything reads the controller.
 * Drags go through PlaybackSeekListener, which clamps progress to the seek bar's start and end
 * range and seeks on release. Button taps go through seekForward and seekBackward, which add up
 * 10-second steps in an on-screen counter and post one debounced seek on the main-thread handler.
 * Skipping-overlay mode hides the header and seek bar, and isSkippingOverlayVisible detects it
 * from that state.
 */
package com.symerex.client.connect.mobile.playback

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.tv.client.common.core.ClientConfigProvider
import com.symerex.client.connect.core.widgets.ChannelLogoLoader
import app.log.AnalyticsLogger
import app.tv.client.shared.core.media.PlaybackManager
import app.tv.client.shared.core.media.audio.AudioModel
import app.utils.AppUtils
import app.core.config.dictionary.ClientDictionary
import app.tv.client.common.core.text.formatter.ContentFormatter
import app.playback.ui.MediaPlaybackController
import app.tv.client.common.ui.playback.PlaybackControls
import app.playback.ui.SkipSymbolAnimator
import app.recordings.episodes.RecordingsScreenFactory
import app.common.DateUtils
import app.util.StringUtils
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.media.audio.AudioTrackPresenter
import com.symerex.client.connect.core.ui.RangedSeekBar
import com.symerex.client.connect.core.ui.ToastHelper
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps
import com.sparklight.tv.platform.R

/** View which  controls the Play/Pause, Rewind/FF, Detailed Information and Audio options  */
abstract class MobilePlaybackControlsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PlaybackControls {

    lateinit var playbackControlsHolder: View
    lateinit var playBackHeaderView: View
    lateinit var seekControlsHolder: View

    lateinit var seekBar: RangedSeekBar
    lateinit var playPauseBtn: ImageButton
    lateinit var rewindBtn: ImageButton
    lateinit var forwardBtn: ImageButton
    lateinit var skipBtn: ImageButton
    lateinit var backBtn: ImageButton
    lateinit var seekbarCurrentText: TextView
    lateinit var seekbarTotalText: TextView
    lateinit var seekbarTimeIndicator: TextView
    lateinit var headerTextView1: TextView
    lateinit var headerTextView2: TextView
    lateinit var headerThumb: ImageView
    lateinit var audioOptionsBtn: Button
    lateinit var recordButton: Button
    lateinit var mediaQuality: TextView
    lateinit var nextEpisodeBtn: Button
    lateinit var detailsButton: Button

    lateinit var rewindSymbol: ViewGroup
    lateinit var rewindCounter: TextView
    lateinit var forwardSymbol: ViewGroup
    lateinit var forwardCounter: TextView

    lateinit var ffAnimator: SkipSymbolAnimator
    lateinit var rwdAnimator: SkipSymbolAnimator
    lateinit var parentalRating: TextView

    var showSkipBtn: Boolean = false

    /**
     * Must be assigned through setMediaController before the seek listener, the seek buttons,
     * setPlayBtnVisibility or updateMediaInfo run, or the lateinit access throws.
     */
    protected lateinit var mediaPlaybackController: MediaPlaybackController

    var playbackControlsListener: PlaybackControlsListener? = null

    var recordButtonPresenter: RecordingsScreenFactory? = null
    var audioTrackPresenter: AudioTrackPresenter? = null
    lateinit var audioModel: AudioModel

    /**
     * Pending debounced seek posted by scheduleSeek; each new tap cancels and replaces it, so only
     * the last one runs.
     */
    private var seekTask: Runnable? = null
    /**
     * Seconds shown in the rewind or forward counter; it grows by SEEK_BY_INTERVAL_SEC per tap and
     * hideCounter resets it to 0.
     */
    private var seekAmountSec: Int = 0
    /**
     * One listener instance, attached and detached by setSeekBarVisibility.
     */
    val seekBarChangeListener = PlaybackSeekListener()

    /**
     * Main-thread handler for delayed seeks and posted view updates; it is assigned in init only
     * after initView returns.
     */
    private val handler: Handler

    /** Listener interface to notify the change in state of the playback controls  */
    interface PlaybackControlsListener {
        /**
         * Called when a drag starts so the controls stay up while the user seeks;
         * scheduleHideControlTask is called when the drag ends.
         */
        fun cancelHideControlTask()

        fun scheduleHideControlTask()

        fun onBackPressed(): Boolean

        fun onDetailsBtnPressed()

        fun onNextEpisodeBtnPressed()
    }

    /**
     * Returns false, so setSkipBtnVisibility sets the skip button to GONE whatever argument it
     * gets.
     */
    private val isSkipSupported: Boolean
        get() = false

    init {
        // Runs from the base-class init, before handler is assigned and before any subclass
        // property initializers, so a subclass initView must not use the handler or rely on its
        // own initialized properties.
        initView()

        handler = Handler(Looper.getMainLooper())
    }

    override fun playbackStateChanged() {}

    override fun isSkippingOverlayVisible(): Boolean {
        // True while the view is shown but the header is hidden, which is the state
        // showSkippingOverlay leaves.
        return visibility == View.VISIBLE && playBackHeaderView.visibility != View.VISIBLE
    }

    abstract fun initView()

    override fun setPlayBtnState(isPlaying: Boolean) {
        playPauseBtn.setImageResource(if (isPlaying) R.drawable.playback_control_btn_play else R.drawable.playback_btn_pause)
    }

    override fun seekMaxDuration(duration: Int) {
        AnalyticsLogger.getLog().d("MobilePlaybackControlsView", "seek bar max {} ms", duration)

        // duration is in milliseconds: the bar max takes it as is and the total label gets whole
        // seconds, e.g. 125500 ms is formatted from 125 s.
        seekBar.max = duration
        seekbarTotalText.text = AppUtils.formatVodPosition(duration / 1000)
    }

    override fun setSeekThumbVisibility(visible: Boolean) {
        if (visible) {
            // mutate gives the seek bar its own thumb drawable, so the alpha change does not reach
            // other views sharing the same drawable state; focusability follows the thumb's
            // visibility.
            seekBar.thumb?.mutate()?.alpha = 255
            seekBar.isFocusable = true
        } else {
            seekBar.thumb?.mutate()?.alpha = 0
            seekBar.isFocusable = false
        }
    }

    override fun updateSeekBarProgress(progress: Int) {
        seekBar.progress = progress
        // The label reads back seekBar.progress, so it shows the value after the SeekBar has
        // clamped it to 0..max.
        seekbarCurrentText.text = DateUtils.formatTime(seekBar.progress)
    }

    override fun updateSeekRange(start: Long, end: Long) {
        AnalyticsLogger.getLog().v("MobilePlaybackControlsView", "set seek range from {} to {}", start, end)
        // The Long bounds are narrowed with toInt; startRange and endRange then limit both drags
        // and button seeks.
        seekBar.setRangeProgress(start.toInt(), end.toInt())
    }

    override fun getSeekBarStartRange(): Int {
        return seekBar.startRange
    }

    override fun getSeekBarProgress(): Long {
        return seekBar.progress.toLong()
    }

    override fun setSeekBarVisibility(visible: Boolean) {
        if (visible) {
            seekControlsHolder.visibility = View.VISIBLE
            // The listener is attached only while the seek controls are shown, so progress changes
            // on a hidden bar neither start nor end seeks.
            seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
        } else {
            seekControlsHolder.visibility = View.GONE
            seekBar.setOnSeekBarChangeListener(null)
        }
    }

    override fun setPlayBtnVisibility(visible: Boolean) {
        // Shown only when requested, outside the skipping overlay, and when the controller reports
        // the content as pausable.
        setViewVisibility(playPauseBtn, visible && !isSkippingOverlayVisible() && mediaPlaybackController.isContentPausable)
    }

    override fun setFastForwardBtnVisibility(visible: Boolean) {
        forwardBtn.clearAnimation()
        // INVISIBLE keeps the button's layout space, so neighbouring controls do not shift.
        forwardBtn.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setRewindBtnVisibility(visible: Boolean) {
        rewindBtn.clearAnimation()
        rewindBtn.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setLivePlaybackBtnVisibility(visible: Boolean) {}

    override fun setSkipBtnVisibility(visible: Boolean) {
        // Posted to the main thread; the visible argument is not read.
        handler.post { skipBtn.visibility = if (isSkipSupported) View.VISIBLE else View.GONE }
    }

    override fun setRestartBtnVisibility(visible: Boolean) {}

    abstract override fun setNextEpisodeBtnVisibility(visible: Boolean)

    override fun isInLiveMode(): Boolean {
        return false
    }

    abstract override fun isThumbnailOn(): Boolean

    inner class PlaybackSeekListener : SeekBar.OnSeekBarChangeListener {
        private var isRewinding: Boolean = false
        private var startProgress: Int = 0

        /**
         * Rewinding depends on isContentSeekable and forward moves on isContentForwardSeekable;
         * the direction is the one the last onProgressChanged recorded.
         */
        val isSeekAllowed: Boolean
            get() = if (isRewinding) {
                mediaPlaybackController.isContentSeekable
            } else {
                mediaPlaybackController.isContentForwardSeekable
            }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Direction compares against the position at touch start rather than the previous
                // event, so dragging forward and then back past the start flips it.
                isRewinding = progress < startProgress

                // If seeking in this direction is not allowed, the bar snaps back to
                // startProgress; either way it is clamped into startRange..endRange. E.g. start
                // 60000, drag to 90000: forward not allowed gives 60000; allowed with endRange
                // 80000 gives 80000.
                val newProgress = Math.max(
                        Math.min(if (isSeekAllowed) progress else startProgress, this@MobilePlaybackControlsView.seekBar.endRange),
                        getSeekBarStartRange())
                updateSeekBarProgress(newProgress)
                updateSeekTimeIndicator()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            playbackControlsListener?.cancelHideControlTask()
            setSeekTimeIndicatorVisibility(true)
            enableForwardBtn(false)
            enableRewindBtn(false)
            enablePlayBtn(false)

            // startSeeking here is closed by either seek or endSeeking in onStopTrackingTouch;
            // startProgress is taken from the bar before any drag movement is applied.
            mediaPlaybackController.startSeeking()
            startProgress = seekBar.progress
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            playbackControlsListener?.scheduleHideControlTask()
            // Every drag ends in seek or endSeeking; when the seek is refused, the toast names
            // rewind or fast-forward by the last recorded direction.
            when {
                isSeekAllowed -> {
                    mediaPlaybackController.seek()
                    // After the seek, the controller gets the current paused flag.
                    mediaPlaybackController.updateLiveSeekPause(mediaPlaybackController.isMediaPaused)
                }
                isRewinding -> {
                    ToastHelper.show(context,
                            ClientDictionary.getInstance()
                                    .getString(R.string.playback_control_rw_not_allowed_msg),
                            ToastHelper.Duration.SHORT, false)
                    mediaPlaybackController.endSeeking()
                }
                else -> {
                    ToastHelper.show(context,
                            ClientDictionary.getInstance()
                                    .getString(R.string.playback_control_ff_not_allowed_msg),
                            ToastHelper.Duration.SHORT, false)
                    mediaPlaybackController.endSeeking()
                }
            }

            // The buttons disabled on touch start are re-enabled whatever the outcome.
            setSeekTimeIndicatorVisibility(false)
            enableForwardBtn(true)
            enableRewindBtn(true)
            enablePlayBtn(true)
        }
    }

    /**
     * Hides both counters and symbols and resets the running total, so the next tap starts again
     * at 10.
     */
    private fun hideCounter() {
        forwardCounter.visibility = View.INVISIBLE
        forwardSymbol.visibility = View.INVISIBLE
        ffAnimator.clearAnimation()
        rewindCounter.visibility = View.INVISIBLE
        rewindSymbol.visibility = View.INVISIBLE
        rwdAnimator.clearAnimation()
        seekAmountSec = 0
    }

    private val pauseResource: Int
        get() = R.drawable.playback_btn_pause

    private val playResource: Int
        get() = R.drawable.playback_control_btn_play

    override fun enableForwardBtn(enabled: Boolean) {
        forwardBtn.isEnabled = enabled
    }

    override fun enableRewindBtn(enabled: Boolean) {
        rewindBtn.isEnabled = enabled
    }

    override fun enablePlayBtn(enabled: Boolean) {
        playPauseBtn.isEnabled = enabled
    }

    /**
     * The indicator's position and text are refreshed only when it is shown.
     */
    private fun setSeekTimeIndicatorVisibility(visible: Boolean) {
        seekbarTimeIndicator.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            updateSeekTimeIndicator()
        }
    }

    /**
     * Each tap moves the bar by 10000 ms from its current progress at once, so taps stack: three
     * quick forward taps from 5000 queue 35000 (clamped to endRange) and show "+ 30".
     */
    fun seekForward() {
        mediaPlaybackController.startSeeking()

        showSeekCounter(false)

        scheduleSeek(seekBar.progress + SEEK_BY_INTERVAL_MS)
    }

    fun seekBackward() {
        mediaPlaybackController.startSeeking()

        showSeekCounter(true)

        scheduleSeek(seekBar.progress - SEEK_BY_INTERVAL_MS)
    }

    /**
     * Debounce: any pending task is cancelled and the bar is clamped and updated immediately,
     * while the controller seeks only SEEK_DELAY_MS after the last tap, then the counter is
     * hidden.
     */
    fun scheduleSeek(progress: Int) {
        if (seekTask != null) {
            handler.removeCallbacks(seekTask!!)
        }
        updateSeekBarProgress(
                Math.max(Math.min(progress, seekBar.endRange), getSeekBarStartRange()))
        seekTask = Runnable {
            hideCounter()

            mediaPlaybackController.seek()
            mediaPlaybackController.updateLiveSeekPause(mediaPlaybackController.isMediaPaused)
        }
        handler.postDelayed(seekTask!!, SEEK_DELAY_MS)
    }

    fun showSeekCounter(isRewinding: Boolean) {
        // The running total counts one direction: a tap the other way starts it again (as
        // hideCounter does when the pending seek fires).
        if (isRewinding != (rewindCounter.visibility == View.VISIBLE)) hideCounter()
        seekAmountSec += SEEK_BY_INTERVAL_SEC
        if (isRewinding) {
            rewindCounter.text = String.format("- %d", seekAmountSec)
            rewindCounter.visibility = View.VISIBLE
            rewindSymbol.visibility = View.VISIBLE
            // animate receives true only on the first step of a run (total 10); later taps pass
            // false.
            rwdAnimator.animate(seekAmountSec == SEEK_BY_INTERVAL_SEC)
        } else {
            forwardCounter.text = String.format("+ %d", seekAmountSec)
            forwardCounter.visibility = View.VISIBLE
            forwardSymbol.visibility = View.VISIBLE
            ffAnimator.animate(seekAmountSec == SEEK_BY_INTERVAL_SEC)
        }
    }

    /**
     * Hidden views become INVISIBLE, not GONE, so the layout keeps their space.
     */
    fun setViewVisibility(view: View, isVisible: Boolean) {
        view.clearAnimation()
        view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setControlsViewVisibility(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setVisibility(visibility: Int) {
        // Each time the view becomes VISIBLE, the enabled state is refreshed from the session's
        // blackout flag.
        super.setVisibility(visibility)

        if (visibility == View.VISIBLE) {
            updateSeekBarAndButtonState()
        }
    }

    override fun updateMediaInfo() {
        var liveProgram: ContentData? = null
        val playbackSessionModel = PlaybackManager.getInstance().currentPlaybackSessionModel
        if (playbackSessionModel != null) {
            liveProgram = playbackSessionModel.currentPlayingProgram
        }

        val currentPlayingData: ContentData?
        if (!mediaPlaybackController.isLive && !mediaPlaybackController.isRecording) {
            currentPlayingData = playbackSessionModel?.currentPlayingItem
            updateHeaderInfo(currentPlayingData, headerTextView1, headerTextView2)
        } else {
            currentPlayingData = liveProgram
            updateHeaderInfo(liveProgram, headerTextView1, headerTextView2)
        }

        if (currentPlayingData != null) {
            ChannelLogoLoader.loadNetworkOrChannelLogoFor(currentPlayingData, headerThumb)
        }
    }

    override fun setupRecordBtn(contentData: ContentData?) {
        // Binds only when both the content and the presenter exist; otherwise the record button is
        // left as it was.
        if (contentData != null && recordButtonPresenter != null) {
            recordButtonPresenter!!.bindView(recordButton, contentData, View.INVISIBLE, null)
        }
    }

    fun updateHeaderInfo(data: ContentData?, titleTextView: TextView?, subtitleTextView: TextView?) {
        val formattedTitle = AppUtils.getFormattedPrimaryData(data)
        if (titleTextView != null) {
            titleTextView.text = formattedTitle
        }
        // The content description is set to refType/id only when voice-over is disabled; with
        // voice-over on it keeps its previous value.
        if (!AppManager.getModels().voiceOver.isEnabled && titleTextView != null) {
            titleTextView.contentDescription = "${data?.refType}/${data?.id}"
        }

        // Movies get the year as subtitle; other content gets "season and episode - title".
        val title: String?
        if (ContentData.ContentType.MOVIE == data?.contentType) {
            title = ContentFormatter.formatContentData(data, "{year}")
        } else {
            title = ContentFormatter.formatContentData(data, "{season_and_episode} - {title}")
        }

        // When the subtitle equals the title ignoring case, the subtitle view is left empty.
        subtitleTextView?.text = if (!formattedTitle.equals(title, ignoreCase = true) && StringUtils.isValid(title)) title else ""

        // Both values are read from the same data through the token maps; the rating view is
        // always made visible, even when the text is empty.
        val parentalText = TokenTranslationMaps.formatContentData("parental_guidance_rating", data)
        val mediaType = TokenTranslationMaps.formatContentData("media_aspect_ratio", data)

        parentalRating.visibility = View.VISIBLE
        parentalRating.text = parentalText

        // The quality tag needs both the config flag and an aspect ratio of exactly "16x9".
        if (ClientConfigProvider.getClientConfig().getBoolean("show_video_quality_tag") && "16x9" == mediaType) {
            mediaQuality.visibility = View.VISIBLE
        } else {
            mediaQuality.visibility = View.GONE
        }
        updateSeekBarAndButtonState()
    }

    fun showSkippingOverlay(isRewinding: Boolean) {
        // The listener is detached too, and only the button for the skip direction stays visible.
        setSeekBarVisibility(false)

        playBackHeaderView.visibility = View.GONE
        playPauseBtn.visibility = View.INVISIBLE
        forwardBtn.visibility = if (isRewinding) View.INVISIBLE else View.VISIBLE
        rewindBtn.visibility = if (isRewinding) View.VISIBLE else View.INVISIBLE
    }

    fun hideSkippingOverlay(showPlayBtn: Boolean, isRewinding: Boolean, isForwarding: Boolean) {
        // Restores the header and reattaches the seek listener; each button follows its own flag.
        setSeekBarVisibility(true)

        playBackHeaderView.visibility = View.VISIBLE
        playPauseBtn.visibility = if (showPlayBtn) View.VISIBLE else View.INVISIBLE
        forwardBtn.visibility = if (isForwarding) View.VISIBLE else View.INVISIBLE
        rewindBtn.visibility = if (isRewinding) View.VISIBLE else View.INVISIBLE
    }

    fun setMediaController(mediaPlaybackController: MediaPlaybackController) {
        this.mediaPlaybackController = mediaPlaybackController
    }

    fun togglePlayPause() {
        // Branches on the current playing state; the icon and accessibility text follow the new
        // state.
        if (mediaPlaybackController.isMediaPlaying) {
            mediaPlaybackController.pause()
            setPlayPauseBtn(false)
        } else {
            mediaPlaybackController.resume()
            setPlayPauseBtn(true)
        }
    }

    private fun setPlayPauseBtn(play: Boolean) {
        // The image change is posted to the handler, while the content description is set
        // immediately.
        handler.post {
            playPauseBtn.setImageResource(
                    if (play) playResource else pauseResource)
        }
        playPauseBtn.contentDescription = ClientDictionary.getInstance().getString(
                if (play) R.string.accessibility_play else R.string.accessibility_pause)
    }

    /** Method to update seek bar time while seeking  */
    fun updateSeekTimeIndicator() {
        val seekBarLocation = IntArray(2)
        seekBar.getLocationOnScreen(seekBarLocation)

        // Track width excludes padding, so the offset runs along the drawn track only.
        val trackWidth = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight

        val layoutParams = seekbarTimeIndicator.layoutParams as? RelativeLayout.LayoutParams
        // The offset is computed in Long because width times millisecond progress can exceed Int,
        // e.g. width 1000, progress 30000, max 120000 gives 250 px; max 0 gives 0.
        val progressX = if (seekBar.max > 0)
            trackWidth.toLong() * seekBar.progress / seekBar.max
        else
            0L

        handler.post {
            // If the indicator is not in a RelativeLayout, layoutParams is null and only the text
            // changes.
            layoutParams?.setMargins(progressX.toInt(), 0, 0, layoutParams.bottomMargin)
            // Set only the seek time
            seekbarTimeIndicator.text = DateUtils.formatTime(seekBar.progress)
        }
    }

    /**
     * Updates enabled status of the Seek Bar, FF and RW buttons based on current state of the
     * playback session.
     */
    fun updateSeekBarAndButtonState() {
        val mobiMediaSession = PlaybackManager.getInstance().mobiMediaSession

        // Enabled when there is no mobi session or its program is not blacked out.
        val enabled = mobiMediaSession == null || !mobiMediaSession.isProgramBlackedOut

        playPauseBtn.isEnabled = enabled
        seekBar.isEnabled = enabled
        forwardBtn.isEnabled = enabled
        rewindBtn.isEnabled = enabled
    }

    companion object {
        /**
         * The millisecond and second constants describe the same 10-second step, one moving the
         * bar and the other the counter, so they must change together.
         */
        private const val SEEK_BY_INTERVAL_MS = 10000
        private const val SEEK_BY_INTERVAL_SEC = 10
        /**
         * Debounce window between the last tap and the actual seek.
         */
        private const val SEEK_DELAY_MS: Long = 650
    }
}
