/*
 * Lists the loaded profiles and switches the active one through a ProfileSwitcher built on the
 * same ProfileManager. A row tap, unless profilesEnabled is false, runs a ProfileSwitchAction with
 * that profile's id and this activity. The switcher's errors go to a ProfileSelectionObserver that
 * is also given this activity. A switched result marks a profile as selected, sends
 * ACTION_REFRESH_UI as a local broadcast and closes the screen. setProfilesEnabled and
 * showSwitchProgress are the public hooks for dimming rows and showing the spinner.
 */
package com.symerex.client.connect.mobile.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.sparklight.tv.platform.R;

import app.core.profile.ProfileSwitcher;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.SettingsBaseActivity;
import app.ui.profile.ProfileSelectionAdapter;
import app.ui.profile.ProfileSelectionObserver;
import app.ui.profile.ProfileSwitchAction;

/**
 * The profile picker: the account's profiles; a tap makes that profile the active one through the
 * backend and closes the screen (the other screens are told to refresh); a failed switch shows
 * its error, whose button tries again.
 */
public class ProfileActivity extends SettingsBaseActivity {

    public ProfileManager profileManager;
    public ProfileSwitcher profileSwitcher;
    public RecyclerView profileRecycler;
    public ProgressBar switchProgress;
    /**
     * Starts true, so rows respond until something calls setProfilesEnabled(false).
     */
    public boolean profilesEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_selection);
        profileManager = AppManager.getDependencyProvider().provideProfileManager();
        profileSwitcher = new ProfileSwitcher(profileManager);

        profileRecycler = findViewById(R.id.profile_recycler);
        switchProgress = findViewById(R.id.profile_switch_progress);
        profileRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives getLoadedProfiles() as it stands at creation; no later load is
        // requested by this screen.
        profileRecycler.setAdapter(new ProfileSelectionAdapter(profileManager.getLoadedProfiles(), profile -> {
            // Taps are ignored while a switch is under way.
            if (profilesEnabled) {
                new ProfileSwitchAction(this, profile.profile_id).call();
            }
        }));

        // Both observers use this activity as their lifecycle owner and are registered only once,
        // in onCreate.
        profileSwitcher.getErrors().observe(this, new ProfileSelectionObserver(this));
        profileSwitcher.getSwitched().observe(this, profile -> {
            // The flag and the broadcast come before finish(), so other screens get the refresh
            // even though this one closes.
            profileManager.setProfileSelected(true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_REFRESH_UI));
            finish();
        });
    }

    /** Lets the rows be tapped, or not while a switch runs (dimmed). */
    public void setProfilesEnabled(boolean enabled) {
        profilesEnabled = enabled;
        // Half alpha only dims the list; taps are actually blocked by profilesEnabled in the row
        // callback.
        profileRecycler.setAlpha(enabled ? 1f : 0.5f);
    }

    public void showSwitchProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        switchProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ErrorDialog.OnErrorListener getOnErrorListener() {
        return null;
    }

    @Override
    public String getScreenName() {
        return "Profile Selection";
    }

    @Override
    public void refreshUI(String action) {
    }
}
