/*
 * Presents plain strings as title rows. The gravity is fixed at construction and applied to every
 * row this instance binds, so each alignment needs its own instance.
 */
package app.client.common.media.ui.content.rows.episodes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;

import app.adapter.AdapterDelegate;
import app.core.modules.ItemContext;
import app.helpers.AppHelpers;

/**
 * A title row of a list (e.g. "Upcoming Episodes"): the row's text, placed by the given gravity.
 */
public class SectionHeaderModel implements AdapterDelegate<String, SectionHeaderModel.HeaderViewHolder> {

    public final int gravity;

    public SectionHeaderModel(int gravity) {
        this.gravity = gravity;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.section_header_title);
        }
    }

    @Override
    public void bind(String text, HeaderViewHolder holder, Activity activity, ItemContext itemContext) {
        holder.title.setText(text);
        // Takes any value TextView.setGravity accepts, e.g. Gravity.CENTER.
        holder.title.setGravity(gravity);
    }

    @Override
    public HeaderViewHolder createViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(AppHelpers.inflateLayout(parent, R.layout.section_header, parent, false));
    }

    @Override
    public void onAttached(HeaderViewHolder holder) {
    }

    @Override
    public void onDetached(HeaderViewHolder holder) {
    }
}
