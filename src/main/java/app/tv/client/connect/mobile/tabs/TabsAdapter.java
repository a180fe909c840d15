/*
 * Holds the tab descriptions of a tabbed screen and answers the pager's questions about them by
 * position. It gives the count, the title through the client dictionary, and a freshly built
 * fragment. Each Tab can also say whether a deep link points at it. The list is kept by reference,
 * so changing it changes what the adapter reports.
 */
package app.tv.client.connect.mobile.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.core.config.dictionary.ClientDictionary;

/**
 * The tabs of a tabbed screen: for each, the fragment class it shows, its title (a dictionary
 * key), the deep-link paths that open it and the screen name it is logged under.
 */
public class TabsAdapter {

    /**
     * One tab's fixed data. Only screenName can change after construction, and it stays null until
     * it is set.
     */
    public static class Tab {
        public final int id;
        public final String className;
        public final String titleKey;
        public final String iconKey;
        public final String path;
        public final String newPath;
        public String screenName;

        public Tab(int id, String className, String titleKey, String iconKey, String path, String newPath) {
            this.id = id;
            this.className = className;
            this.titleKey = titleKey;
            this.iconKey = iconKey;
            this.path = path;
            this.newPath = newPath;
        }

        public int getId() {
            return id;
        }

        public String getClassName() {
            return className;
        }

        public String getTitleKey() {
            return titleKey;
        }

        public String getIconKey() {
            return iconKey;
        }

        public String getPath() {
            return path;
        }

        public String getNewPath() {
            return newPath;
        }

        public String getScreenName() {
            return screenName;
        }

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }

        /** True when the deep link ends with one of the tab's paths. */
        public boolean matches(String deepLink) {
            // Empty paths are skipped because every string ends with "", which would make such a
            // tab match any link. For example, a path of "/guide" matches any link ending in
            // "/guide". A null deepLink throws.
            return (path != null && !path.isEmpty() && deepLink.endsWith(path))
                    || (newPath != null && !newPath.isEmpty() && deepLink.endsWith(newPath));
        }
    }

    public final Context context;
    public final List<Tab> tabs;

    public TabsAdapter(Context context, List<Tab> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    /**
     * Positions index straight into the list, so a position outside 0..count-1 throws.
     */
    public Tab getTab(int position) {
        return tabs.get(position);
    }

    public int getCount() {
        return tabs.size();
    }

    /** The tab's title: the dictionary text of its key, else the key itself. */
    public String getTitle(int position) {
        String key = getTab(position).titleKey;
        // A key the dictionary lacks returns null here, so the raw key is shown rather than an
        // empty title.
        String text = ClientDictionary.getInstance().getString(key);
        return text != null ? text : key;
    }

    /** A new fragment of the tab's class. */
    public Fragment instantiate(int position) {
        String className = getTab(position).className;
        try {
            // The class must be a Fragment with a public no-argument constructor. A missing class
            // or constructor becomes an IllegalStateException, and a class that is not a Fragment
            // fails at the cast.
            return (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create tab " + className, e);
        }
    }
}
