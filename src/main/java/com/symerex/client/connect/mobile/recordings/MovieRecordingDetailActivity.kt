/*
 * Hosts a MovieRecordingDetailsFragment inside a DetailsBaseActivity. onCreate passes the
 * inherited contentId to the fragment under "mRefId" and puts the fragment in R.id.container.
 * After that, screen-name requests and refresh-UI requests go to the fragment.
 */
package com.symerex.client.connect.mobile.recordings

import android.os.Bundle
import app.details.ui.DetailsBaseActivity
import app.media.client.main.screens.SettingsBaseActivity
import app.recordings.episodes.MovieRecordingDetailsFragment
import com.sparklight.tv.platform.R

/**
 * Activity that hosts only [MovieRecordingDetailsFragment]
 *
 */
class MovieRecordingDetailActivity : DetailsBaseActivity() {

    private lateinit var fragment: MovieRecordingDetailsFragment

    /**
     * Reads the lateinit fragment, so calling this before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    override fun getScreenName(): String = fragment.getScreenName()

    override fun reloadContent() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_recording_detail)
        val bundle = Bundle().also {
            it.putString("mRefId", contentId)
        }
        fragment = MovieRecordingDetailsFragment(this).also { it.arguments = bundle }
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        super.findViews()

        // Start with the spinner hidden
        setSpinnerVisible(false)
    }

    override fun refreshUI(action: String?) {
        // Only ACTION_REFRESH_UI reaches the fragment; any other action, null included, is
        // dropped.
        if (!SettingsBaseActivity.ACTION_REFRESH_UI.equals(action)) return
        fragment.refreshUI()
    }
}
