package com.symerex.client.connect.mobile.recordings.screens

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.sparklight.tv.platform.R

import app.log.AnalyticsLogger
import recordings.observers.ManageRecordingsTags
import app.common.client.platform.ui.BaseFragment

/**
 * View lifecycle-wrapper class for managing Manage Recordings fragment lifecycles
 *
 * The inner ManageRecordingsFragment is added when the container becomes visible and removed
 * again when it is hidden; visibility changes arrive through setUserVisibleHint.
 */
class ManageRecordingsContainerFragment : BaseFragment() {
    /**
     * Starts from the hint at construction; setUserVisibleHint compares against it, so repeated
     * calls with the same value do nothing.
     */
    private var userVisible : Boolean = userVisibleHint
    private var primaryFragment : ManageRecordingsFragment? = null

    override fun refreshUI(message: String?) {
        primaryFragment?.refreshUI(message)
    }

    override fun getScreenName(): String =
        primaryFragment?.screenName ?: javaClass.simpleName

    override fun handleDeepLink(deepLink: String?) {
        primaryFragment?.handleDeepLink(deepLink)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_container_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Covers a hint that turned true before the view existed. The later setUserVisibleHint
        // call could not show the child then.
        if (userVisibleHint) {
            showPrimaryFragment()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // nothing to do when the visibility did not change
        if (userVisible == isVisibleToUser) return

        userVisible = isVisibleToUser

        AnalyticsLogger.log.d(ManageRecordingsTags.TAG, "Container visibility = $isVisibleToUser state=${lifecycle.currentState.name}")

        // Removal only happens while RESUMED. Hiding in an earlier state leaves the child in
        // place.
        if (!isVisibleToUser && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            primaryFragment = null

            (childFragmentManager.findFragmentById(R.id.fragment_container)?.also {
                AnalyticsLogger.log.d(ManageRecordingsTags.TAG, "Remove primary fragment: $it")

                primaryFragment = null
                // commitNow runs synchronously, so findFragmentById sees the removal before the
                // next visibility change.
                childFragmentManager.beginTransaction()
                    .remove(it)
                    .commitNow()
            })
        }
        else if (isVisibleToUser && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            showPrimaryFragment()
        }
    }

    private fun showPrimaryFragment() {
        // Keeps at most one child. A second show keeps the existing child (also one the fragment
        // manager restored) as primaryFragment.
        childFragmentManager.findFragmentById(R.id.fragment_container)?.let {
            primaryFragment = it as ManageRecordingsFragment
            return
        }

        primaryFragment = ManageRecordingsFragment().also {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, it)
                .commitNow()
        }
    }

}
