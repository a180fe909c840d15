/*
 * Holds the main screen's tabs and the fragments made for them. The constructor keeps only menu
 * items whose class loads as a concrete BaseFragment, so positions count kept tabs only;
 * createFragment builds a fragment by reflection and, like MainPagerAdapter's calls to
 * putFragmentInstance, records it by position for the lookups.
 */
package app.shared.client.connect.screens.tabs;

import android.content.Context;

import com.symerex.client.connect.core.menu.MenuItem;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.client.platform.ui.BaseFragment;
import app.log.AnalyticsLogger;

/**
 * The tabs of the main screen and their fragments. Of the menu items it keeps those whose
 * fragment class is in the app (a concrete BaseFragment): a tab whose fragment is missing is not
 * offered. It makes each tab's fragment when the pager asks for it and keeps the instances.
 */
public class FragmentRegistry<F extends BaseFragment> {

    public static final String TAG = "FragmentRegistry";

    public final List<MenuItem> items = new ArrayList<>();
    /**
     * Keyed by position; LinkedHashMap keeps insertion order, so fragments are listed in the order
     * they were made: tab 2 before tab 0 if tab 2 was made first.
     */
    public final Map<Integer, F> instances = new LinkedHashMap<>();

    public FragmentRegistry(List<MenuItem> menuItems, Context context) {
        for (MenuItem item : menuItems) {
            // Positions shift when an item is dropped: if the second of five is left out, the
            // third item becomes position 1.
            if (isLoadable(item.getFragmentClass(), context)) {
                items.add(item);
            } else {
                AnalyticsLogger.getLog().d(TAG, "tab {} left out: no fragment {}", item.getId(), item.getFragmentClass());
            }
        }
    }

    public static boolean isLoadable(String className, Context context) {
        if (className == null) {
            return false;
        }
        try {
            // Loads the class without initializing it, so none of the fragment's static code runs
            // during the check.
            Class<?> type = Class.forName(className, false, context.getClassLoader());
            return BaseFragment.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers());
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public int getSize() {
        return items.size();
    }

    public MenuItem getItem(int index) {
        return items.get(index);
    }

    public String getFragmentClass(int index) {
        return items.get(index).getFragmentClass();
    }

    /** A new fragment of the tab, kept as its instance. */
    @SuppressWarnings("unchecked")
    public F createFragment(int index) {
        try {
            // Needs a public no-argument constructor; this uses FragmentRegistry's own class
            // loader and initializes the class. Any reflection failure becomes an
            // IllegalStateException.
            F fragment = (F) Class.forName(getFragmentClass(index)).getDeclaredConstructor().newInstance();
            // Replaces any instance kept earlier for the position.
            putFragmentInstance(index, fragment);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make the fragment of tab " + index, e);
        }
    }

    public void putFragmentInstance(int index, F fragment) {
        instances.put(index, fragment);
    }

    public F getFragmentInstanceIfExists(int index) {
        return instances.get(index);
    }

    public F getFragmentInstanceIfExistsByClass(String className) {
        for (int i = 0; i < items.size(); i++) {
            // The constructor dropped items without a class name, so equals runs on a non-null
            // value; the first tab with that class wins, and the result is null while its fragment
            // has not been made.
            if (items.get(i).getFragmentClass().equals(className)) {
                return instances.get(i);
            }
        }
        return null;
    }

    public F getFragmentInstanceIfExistsByPath(String path) {
        for (int i = 0; i < items.size(); i++) {
            // A null path never matches.
            if (path != null && path.equals(items.get(i).path)) {
                return instances.get(i);
            }
        }
        return null;
    }

    public Collection<F> getAllExistingFragmentInstances() {
        // A live view of the map: fragments kept later appear in it, and removing through it
        // removes them from the registry.
        return instances.values();
    }
}
