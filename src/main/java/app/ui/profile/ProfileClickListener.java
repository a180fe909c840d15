/*
 * Row click handler that reports its captured profile to the selection adapter's listener, which
 * it reads at click time rather than when the handler was created.
 */
package app.ui.profile;

import android.view.View;

import com.symerex.client.rest.data.Profile;

public final class ProfileClickListener implements View.OnClickListener {

    public final ProfileSelectionAdapter adapter;
    public final Profile                 profile;

    public ProfileClickListener(ProfileSelectionAdapter adapter, Profile profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onProfileSelected(this.profile);
    }
}
