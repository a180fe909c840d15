/*
 * Ties playback to the tab's visibility: onViewCreated and setUserVisibleHint both call
 * resumePlayback when the tab is visible. Leaving the tab detaches the profile listener and ends
 * playback through MainActivity's player controller. resumePlayback builds a ResumePresenter once,
 * attaches a new ProfileChangeListener each time the tab is shown, then resumes the last content.
 * Every path casts requireActivity to MainActivity, so the fragment must be hosted by it.
 */
package com.symerex.client.connect.mobile.epg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;

import app.mobile.connect.client.ui.startup.StartupNavigator;
import app.playback.resume.ProfileChangeListener;
import app.playback.resume.ResumePresenter;

/**
 * The Live tab: the player of the main screen (MainActivity hosts it in this tab's
 * R.id.playback_fragment_container). When the tab is shown, what played last resumes, else the
 * initial channel is tuned; leaving the tab ends playback.
 */
public class LiveContainerFragment extends LiveFragment {

    /** Made the first time the tab is shown; while the tab is shown, another profile chosen tunes again. */
    public ResumePresenter resumePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is only an empty container carrying the id that the host fills with the player.
        FrameLayout playerContainer = new FrameLayout(inflater.getContext());
        playerContainer.setId(R.id.playback_fragment_container);
        return playerContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager may show the tab before its view exists (it opened on this tab).
        if (getUserVisibleHint()) {
            resumePlayback();
        }
    }

    /** The pager tells the tab when it is shown and when it is left. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; onViewCreated then handles the visible case.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            resumePlayback();
            return;
        }
        // Off the tab another profile chosen does not tune; the tab tunes when shown again.
        if (resumePresenter != null) {
            // Removing the listener is what stops a profile change made off the tab from tuning.
            resumePresenter.loginStatusController.profileSelector.setListener(null);
        }
        MainActivity main = (MainActivity) requireActivity();
        // playerController can be null, and then there is nothing to finish.
        if (main.playerController != null) {
            main.playerController.finishPlayback();
        }
    }

    public void resumePlayback() {
        MainActivity main = (MainActivity) requireActivity();
        if (resumePresenter == null) {
            // Created once and reused, so later visits keep the same presenter and its login
            // status controller.
            resumePresenter = new ResumePresenter(main, main);
        }
        // A new listener on every show replaces whatever was set, including the null set when the
        // tab was left.
        resumePresenter.loginStatusController.profileSelector.setListener(
                new ProfileChangeListener(resumePresenter.loginStatusController));
        resumePresenter.resumeLastContent();
    }

    /** Tunes again (the channel watched last, else the first available) while the tab is shown. */
    @Override
    public void refreshData() {
        // Both checks are needed: a hidden tab must not start playback, and without a view the tab
        // has not been set up.
        if (getUserVisibleHint() && getView() != null) {
            new StartupNavigator(requireActivity(), (MainActivity) requireActivity()).playMostRecentChannelOrFirstAvailable();
        }
    }

    /** The tab has no guide grid, so no badges to refresh. */
    @Override
    public void refreshBadges() {
    }

    /** The player keeps what it shows up to date itself. */
    @Override
    public void refreshUI(String action) {
    }

    @Override
    public String getScreenName() {
        return "Home/Live";
    }
}
