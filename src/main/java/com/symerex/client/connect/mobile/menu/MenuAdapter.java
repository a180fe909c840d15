/*
 * Adapts MenuLayout's shared item list to list rows, inflating menu_list_item only when no
 * recycled row is offered. Because the list is held by reference, refilling it and notifying the
 * adapter is enough to update the rows.
 */
package com.symerex.client.connect.mobile.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sparklight.tv.platform.R;

import java.util.List;

/**
 * The rows of the drawer menu, from the list MenuLayout keeps (the same list instance: it is
 * refilled and the adapter notified). A row's id is its position.
 */
public class MenuAdapter extends BaseAdapter {

    public final Context context;
    public final List<MenuListItem> items;

    public MenuAdapter(Context context, List<MenuListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuListItem getItem(int position) {
        return items.get(position);
    }

    /** The position: MenuLayout reads the clicked row from menuItems by id. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the padding and text size of its previous item, so every property
        // is set again below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.menu_list_item, parent, false);
        MenuListItem item = getItem(position);
        ImageView icon = row.findViewById(R.id.menu_item_icon);
        TextView title = row.findViewById(R.id.menu_item_title);
        icon.setImageResource(item.getIcon());
        // An icon id of 0 hides the icon but keeps its space, so the titles stay aligned.
        icon.setVisibility(item.getIcon() != 0 ? View.VISIBLE : View.INVISIBLE);
        title.setText(item.getTitle());
        // Submenu rows are indented and in smaller type.
        int indent = item.isSubmenu() ? context.getResources().getDimensionPixelSize(R.dimen.menu_submenu_indent) : 0;
        // Only the start padding changes; the other sides keep the inflated row's values.
        row.setPaddingRelative(indent, row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());
        // Sizes are in sp, the unit setTextSize(float) uses.
        title.setTextSize(item.isSubmenu() ? 14 : 16);
        return row;
    }
}
