/*
 * Binds an EpisodeSection into a row made of a title and a nested horizontal RecyclerView. Each
 * episode is wrapped in a ContentItem, so ContentAdapter can present it with the section's binder.
 */
package app.client.common.media.ui.content.rows.episodes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterDelegate;
import app.client.common.media.ui.content.rows.episodes.section.EpisodeSection;
import app.client.shared.connect.ui.content.ContentAdapter;
import app.core.modules.ItemContext;
import app.helpers.AppHelpers;
import app.items.EpisodeListItem;
import app.ui.content.ContentItem;
import app.util.StringUtils;

/**
 * Shows an EpisodeSection (tablets): its header (hidden when empty) over a horizontal list of its
 * episodes.
 */
public class EpisodeSectionDelegate implements AdapterDelegate<EpisodeSection, EpisodeSectionDelegate.SectionViewHolder> {

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final RecyclerView list;

        public SectionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.episode_section_title);
            list = view.findViewById(R.id.episode_section_list);
            // Set once per holder, when it is created; bind only swaps the adapter, so the layout
            // manager survives recycling.
            list.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    @Override
    public void bind(EpisodeSection section, SectionViewHolder holder, Activity activity, ItemContext itemContext) {
        holder.title.setText(section.getHeader());
        // GONE rather than INVISIBLE, so an empty header takes no space above the list.
        holder.title.setVisibility(StringUtils.isValid(section.getHeader()) ? View.VISIBLE : View.GONE);
        List<ContentItem<EpisodeListItem>> rows = new ArrayList<>();
        for (EpisodeListItem episode : section.getEpisodes()) {
            // Every card gets the section's single binder as its delegate.
            rows.add(new ContentItem<>(episode, section.getBinder()));
        }
        // A new adapter on each bind replaces whatever the recycled holder showed before. It is
        // built over a fresh list, not over the section's own list.
        holder.list.setAdapter(new ContentAdapter<>(rows, activity));
    }

    @Override
    public SectionViewHolder createViewHolder(ViewGroup parent) {
        return new SectionViewHolder(AppHelpers.inflateLayout(parent, R.layout.episode_section, parent, false));
    }

    /**
     * Nothing needs starting or stopping when the row enters or leaves the screen.
     */
    @Override
    public void onAttached(SectionViewHolder holder) {
    }

    @Override
    public void onDetached(SectionViewHolder holder) {
    }
}
