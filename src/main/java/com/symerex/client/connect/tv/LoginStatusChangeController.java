/*
 * Ties a ProfileSelector to an activity's lifecycle and answers a profile change by asking a
 * StartupNavigator to play. The constructor builds the selector from the app's profile manager and
 * login controller and gives it a ProfileChangeListener that holds this controller. It then
 * registers an observer that starts the selector on ON_START and stops it on ON_STOP. Each
 * onProfileChanged builds a new navigator for the same owner and view.
 */
package com.symerex.client.connect.tv;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.symerex.client.connect.core.AppManager;

import app.mobile.connect.client.ui.profile.selection.ProfileSelector;
import app.mobile.connect.client.ui.startup.StartupNavigator;
import app.mobile.connect.client.ui.startup.StartupView;
import app.playback.resume.ProfileChangeListener;

/**
 * When another profile has been chosen on a screen that started playback on its own, what plays
 * may now be restricted for that profile: playback starts again on the channel watched last or,
 * if restricted, the first unrestricted one. While the screen lives, its ProfileSelector (started
 * and stopped with it) tells of the change.
 */
public class LoginStatusChangeController {

    public final FragmentActivity owner;
    public final StartupView view;
    public final ProfileSelector profileSelector;

    public LoginStatusChangeController(FragmentActivity owner, StartupView view) {
        this.owner = owner;
        this.view = view;
        profileSelector = new ProfileSelector(owner, AppManager.getDependencyProvider().provideProfileManager(),
                AppManager.getDependencyProvider().provideLoginController());
        profileSelector.setListener(new ProfileChangeListener(this));
        // Lifecycle observers must be added on the main thread, so this object must be built
        // there. An observer added after the owner has started still receives ON_START, so the
        // selector starts either way.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                profileSelector.onStart();
            } else if (event == Lifecycle.Event.ON_STOP) {
                profileSelector.onStop();
            }
        });
    }

    public void onProfileChanged() {
        new StartupNavigator(owner, view).playMostRecentChannelOrFirstAvailable();
    }
}
