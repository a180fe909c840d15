/*
 * Full-screen set of mobile playback controls. initView inflates the playback_controls layout into
 * this view and fills the view fields declared by MobilePlaybackControlsView. It then sends clicks
 * from the buttons through one shared listener that branches on the view id. Each click first
 * restarts the hide timer, then forwards the action to the inherited playback methods, the audio
 * options dialog or playbackControlsListener. Only this variant shows or hides the next-episode
 * button; a thumbnail is never shown.
 */
package com.symerex.client.connect.mobile.playback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.playback.ui.SkipSymbolAnimator
import com.sparklight.tv.platform.R
import app.dialogs.DialogManager

class FullScreenPlaybackControlsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : MobilePlaybackControlsView(context, attrs, defStyleAttr) {

    /**
     * Every findViewById below must come before the setOnClickListener calls further down, which
     * dereference those fields.
     */
    override fun initView() {
        val inflater = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.playback_controls, this)

        // information holders
        headerTextView1 = findViewById(R.id.playback_txt_title1)
        headerThumb = findViewById(R.id.playback_thumb)
        headerTextView2 = findViewById(R.id.playback_txt_title2)
        parentalRating = findViewById(R.id.parental_rating)
        mediaQuality = findViewById(R.id.media_quality)
        // playback control buttons
        playPauseBtn = findViewById(R.id.playback_btn_playpause)
        forwardBtn = findViewById(R.id.playback_btn_forward)
        rewindBtn = findViewById(R.id.playback_btn_rewind)
        // seek bar
        seekbarCurrentText = findViewById(R.id.playback_txt_seekcurrent)
        seekBar = findViewById(R.id.playback_seekbar)
        seekbarTotalText = findViewById(R.id.playback_txt_seektotal)
        seekbarTimeIndicator = findViewById(R.id.playback_txt_seektime)
        // other buttons
        skipBtn = findViewById(R.id.playback_btn_skip)
        audioOptionsBtn = findViewById(R.id.playback_btn_audio_options)
        recordButton = findViewById(R.id.playback_btn_record)
        backBtn = findViewById(R.id.back_btn)
        playBackHeaderView = findViewById(R.id.titlebar_container)
        playbackControlsHolder = findViewById(R.id.control_center)
        seekControlsHolder = findViewById(R.id.controls_layout)
        rewindCounter = findViewById(R.id.rewind_counter)
        rewindSymbol = findViewById(R.id.rwd_skip_tap)
        forwardCounter = findViewById(R.id.forward_counter)
        forwardSymbol = findViewById(R.id.ff_skip_tap)
        detailsButton = findViewById(R.id.playback_btn_details)
        nextEpisodeBtn = findViewById(R.id.playback_btn_next_episode)

        // One listener is shared by all registered buttons. A view id with no branch in the when
        // still restarts the hide timer.
        val callbacks = OnClickListener { view ->
            // We call scheduleHideControlTask here to reset the playback controls hide timer.
            // We do this in anticipation of the user clicking on the buttons. This prevents the
            // playback controls from disappearing before they have a chance to press a button.
            playbackControlsListener?.scheduleHideControlTask()
            when (view.id) {
                R.id.playback_btn_playpause -> togglePlayPause()
                R.id.playback_btn_forward -> seekForward()
                R.id.playback_btn_rewind -> seekBackward()
                R.id.playback_btn_audio_options -> {
                    // The dialog receives the audio model, track presenter and playback controller
                    // inherited from MobilePlaybackControlsView.
                    DialogManager.getInstance().showAudioOptionsDialog(context, audioModel,
                            audioTrackPresenter, mediaPlaybackController)
                }
                R.id.back_btn -> playbackControlsListener?.onBackPressed()
                R.id.playback_btn_next_episode -> playbackControlsListener?.onNextEpisodeBtnPressed()
                R.id.playback_btn_details -> playbackControlsListener?.onDetailsBtnPressed()

            }
        }

        // set callbacks for the UI controls
        playPauseBtn.setOnClickListener(callbacks)
        forwardBtn.setOnClickListener(callbacks)
        rewindBtn.setOnClickListener(callbacks)
        skipBtn.setOnClickListener(callbacks)
        audioOptionsBtn.setOnClickListener(callbacks)
        backBtn.setOnClickListener(callbacks)
        detailsButton.setOnClickListener(callbacks)
        nextEpisodeBtn.setOnClickListener(callbacks)

        // Seek bar changes go to the inherited seekBarChangeListener rather than to the click
        // listener above.
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
        // update ui for the initial state
        showSkipBtn = false
        // Each animator drives one tap symbol; isLeft is false for the forward symbol and true for
        // the rewind symbol.
        ffAnimator = SkipSymbolAnimator(forwardSymbol, isLeft = false)
        rwdAnimator = SkipSymbolAnimator(rewindSymbol, isLeft = true)
    }

    override fun setNextEpisodeBtnVisibility(visible: Boolean) {
        // GONE takes the button out of the layout, so the neighbouring controls close the gap,
        // unlike INVISIBLE.
        nextEpisodeBtn.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun isThumbnailOn() = false
}
