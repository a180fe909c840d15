/*
 * Compact inline playback controls that show a seek bar and an animated equalizer image. initView
 * inflates inline_controls and binds the same inherited view fields as the full-screen controls,
 * so shared code in MobilePlaybackControlsView can update them here too. No click listeners are
 * attached in this view. The equalizer animation is set as the ImageView's background and started
 * or stopped by the two methods below.
 */
package com.symerex.client.connect.mobile.playback

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.sparklight.tv.platform.R

class InlinePlaybackControlsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : MobilePlaybackControlsView(context, attrs, defStyleAttr) {

    /**
     * Assigned in initView; the equalizer methods throw if they run before it is set.
     */
    private lateinit var equalizerView: ImageView
    /**
     * Holds a value from startEqualizerAnimation until stopEqualizerAnimation clears it.
     */
    private var equalizerDrawable: AnimationDrawable? = null

    override fun initView() {
        val inflater = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The seek bar and the equalizer are shown; the layout also holds, hidden, the views the
        // shared control code updates in inline mode.
        inflater.inflate(R.layout.inline_controls, this)
        seekBar = findViewById(R.id.playback_seekbar)
        equalizerView = findViewById(R.id.equalizer_image_view)
        playPauseBtn = findViewById(R.id.playback_btn_playpause)
        forwardBtn = findViewById(R.id.playback_btn_forward)
        rewindBtn = findViewById(R.id.playback_btn_rewind)
        playBackHeaderView = findViewById(R.id.titlebar_container)
        seekControlsHolder = findViewById(R.id.controls_layout)
        playbackControlsHolder = findViewById(R.id.control_center)
        headerTextView1 = findViewById(R.id.playback_txt_title1)
        headerTextView2 = findViewById(R.id.playback_txt_title2)
        headerThumb = findViewById(R.id.playback_thumb)
        parentalRating = findViewById(R.id.parental_rating)
        mediaQuality = findViewById(R.id.media_quality)
        seekbarCurrentText = findViewById(R.id.playback_txt_seekcurrent)
        seekbarTotalText = findViewById(R.id.playback_txt_seektotal)
        seekbarTimeIndicator = findViewById(R.id.playback_txt_seektime)
        recordButton = findViewById(R.id.playback_btn_record)
    }

    fun startEqualizerAnimation() {
        equalizerView.visibility = View.VISIBLE

        // The animation is set as the view's background resource, so the AnimationDrawable
        // reference is taken from the ImageView's background.
        equalizerView.setBackgroundResource(R.drawable.equalizer)
        // The cast throws ClassCastException if R.drawable.equalizer does not inflate to an
        // AnimationDrawable.
        equalizerDrawable = equalizerView.background as AnimationDrawable
        equalizerDrawable?.start()
    }

    fun stopEqualizerAnimation() {
        // Also works when start was never called: the null check skips stop, and the background is
        // cleared either way.
        if (equalizerDrawable != null) {
            equalizerDrawable?.stop()
            equalizerDrawable = null
        }
        // Only the background is removed; the view's visibility is left as start set it.
        equalizerView.background = null
    }

    /**
     * Does nothing, since no next-episode button is bound in this layout.
     */
    override fun setNextEpisodeBtnVisibility(visible: Boolean) {}

    override fun isThumbnailOn() = false
}
