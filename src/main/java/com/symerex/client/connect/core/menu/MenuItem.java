/*
 * Holds the resource ids of an entry and resolves the title text only when getTitle is called,
 * through the shared dictionary, so a changed dictionary shows on the next call. The id, title and
 * fragment are fixed at construction, while the icon and path stay writable.
 */
package com.symerex.client.connect.core.menu;

import app.core.config.dictionary.ClientDictionary;

/**
 * An entry of the app's menus: a main-screen tab (with the class of the fragment it shows) or a
 * drawer row (no fragment).
 */
public class MenuItem {

    /** The entry's view id, e.g. R.id.menu_shop. */
    public final int id;
    /** String resource of the title; the dictionary gives its text. */
    public final int titleRes;
    /** Drawable resource of the icon; 0 for none. */
    public int icon;
    /** Fully-qualified class name of the tab's fragment; null for a drawer row. */
    public final String fragmentClass;
    /** The tab's deep-link path (e.g. R.string.path_home's text); null when it has none. */
    public String path;

    public MenuItem(int id, int titleRes, int iconRes, String fragmentClass) {
        this.id = id;
        this.titleRes = titleRes;
        this.icon = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public MenuItem(int id, int titleRes, String fragmentClass) {
        // For entries without an icon, which is stored as 0.
        this(id, titleRes, 0, fragmentClass);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return ClientDictionary.getInstance().getString(titleRes);
    }

    public String getFragmentClass() {
        return fragmentClass;
    }
}
