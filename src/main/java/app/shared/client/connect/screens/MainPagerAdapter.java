/*
 * Feeds the main screen's pager from the FragmentRegistry: page count, fragments and titles all
 * come from the registry's tabs by position, and every fragment the pager uses is written back
 * into the registry so handleIntent and the tab helpers can find it.
 */
package app.shared.client.connect.screens;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.common.client.platform.ui.BaseFragment;
import app.shared.client.connect.screens.tabs.FragmentRegistry;

/** The main screen's pages: one fragment per tab of the registry, titled with the tab's title. */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public final BaseTabActivity activity;
    public final FragmentRegistry<BaseFragment> registry;

    /**
     * The FragmentPagerAdapter constructor that takes only a FragmentManager is deprecated in
     * AndroidX; the warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    public MainPagerAdapter(BaseTabActivity activity, FragmentManager fragmentManager, FragmentRegistry<BaseFragment> registry) {
        super(fragmentManager);
        this.activity = activity;
        this.registry = registry;
    }

    @Override
    public int getCount() {
        return registry.getSize();
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment manager has no fragment for the position; createFragment
        // also keeps the new instance.
        return registry.createFragment(position);
    }

    /** A fragment the fragment manager restored (not made by getItem) is kept in the registry too. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // Overwrites whatever the registry held for this position, so after a restore the registry
        // points at the live fragment.
        registry.putFragmentInstance(position, (BaseFragment) fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return registry.getItem(position).getTitle();
    }
}
