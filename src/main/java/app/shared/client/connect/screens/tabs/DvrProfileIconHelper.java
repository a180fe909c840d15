/*
 * Sets the accessibility description of the main screen's recordings tab from a dictionary
 * template, with {PROFILE_NAME} replaced by the active profile's nickname. It walks the registry's
 * positions and touches only tabs whose fragment class is the recordings container.
 */
package app.shared.client.connect.screens.tabs;

import com.google.android.material.tabs.TabLayout;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.rest.data.Profile;
import com.sparklight.tv.platform.R;

import app.core.config.dictionary.ClientDictionary;

/**
 * The recordings tab belongs to the active profile: screen readers announce it as that profile's
 * ("Anna profile").
 */
public class DvrProfileIconHelper {

    /**
     * MenuViewModel gives the recordings tab this class name, which is how the tab is recognised
     * here.
     */
    public static final String RECORDINGS_FRAGMENT =
            "com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsContainerFragment";

    public final ClientDictionary dictionary;
    public final ProfileManager profileManager;

    public DvrProfileIconHelper(ClientDictionary dictionary, ProfileManager profileManager) {
        this.dictionary = dictionary;
        this.profileManager = profileManager;
    }

    public void updateDvrProfileIcon(TabLayout tabLayout, FragmentRegistry<?> registry) {
        Profile profile = profileManager.getActiveProfile();
        for (int i = 0; i < registry.getSize(); i++) {
            // Registry positions are used as tab-bar positions; a position with no tab gives null
            // and is skipped.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // With no active profile nothing is changed, so an earlier description stays.
            if (tab != null && profile != null && RECORDINGS_FRAGMENT.equals(registry.getFragmentClass(i))) {
                tab.setContentDescription(dictionary.getStringReplaced(R.string.accessibility_profile,
                        ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)));
            }
        }
    }
}
