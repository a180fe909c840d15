/*
 * Holds one drawer row as public final fields set once in the constructor, with getters for all of
 * them except viewType. Nothing is checked at construction, so a null title or type is kept as
 * given.
 */
package com.symerex.client.connect.mobile.menu;

/**
 * A row of the drawer menu: its icon and title, its index among the rows shown, whether it is a
 * submenu row (shown indented), and its type, the screen it opens (e.g. "ShopActivity",
 * "HelpPage"; SettingsBaseActivity.selectItem goes by it).
 */
public class MenuListItem {

    public final int icon;
    public final String title;
    /** The row layout kind; 1 = a plain row. */
    public final int viewType;
    public final int index;
    public final boolean submenu;
    public final String type;

    /**
     * viewType and index are adjacent int parameters, so a call that swaps them still compiles;
     * the argument order must match exactly.
     */
    public MenuListItem(int icon, String title, int viewType, int index, boolean submenu, String type) {
        this.icon = icon;
        this.title = title;
        this.viewType = viewType;
        this.index = index;
        this.submenu = submenu;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSubmenu() {
        return submenu;
    }

    public String getType() {
        return type;
    }
}
