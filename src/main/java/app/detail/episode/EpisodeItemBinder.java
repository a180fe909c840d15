/*
 * Binds one episode row in a list: it loads the episode's thumbnail, builds a title that may carry
 * a season-and-episode number, and attaches a click listener and debug badges. createViewHolder
 * inflates the row layout, and EpisodeViewHolder looks up its three views once; bind then fills
 * them each time a row is shown. An optional ActionListener is stored through
 * registerActionListener, and the click listener is given this binder together with the item.
 */
package app.detail.episode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.presenters.BadgeView;
import com.symerex.client.connect.core.util.FrescoImage;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.sparklight.tv.platform.R;

import app.adapters.ActionListener;
import app.adapter.AdapterDelegate;
import app.debug.DebugBadgeHelper;
import app.items.EpisodeListItem;
import app.helpers.AppHelpers;
import app.core.modules.ItemContext;
import app.util.StringUtils;

public class EpisodeItemBinder implements AdapterDelegate<EpisodeListItem, EpisodeItemBinder.EpisodeViewHolder>
{

    public ActionListener actionListener;

    /**
     * Returns this binder so that registration can be chained onto construction.
     */
    public EpisodeItemBinder registerActionListener(final ActionListener actionListener)
    {
        this.actionListener = actionListener;
        return this;
    }

    @Override
    public void bind(EpisodeListItem listItem, EpisodeViewHolder itemViewHolder, Activity context, ItemContext itemContext)
    {
        SimpleDraweeView image = itemViewHolder.thumbView;
        ContentData episode = listItem.getEpisode();
        // Thumbnail loading is skipped when the item has no episode, and the image view then keeps
        // whatever it showed last.
        if (episode != null)
        {
            new FrescoImage.Builder(image)
                    .source(episode)
                    .size(FrescoImage.SIZE_SMALL)
                    .load();
        }

       String subtitleModel = TokenTranslationMaps.formatContentData("season_and_episode", listItem.getEpisode());
        // keep the season and episode number from the part after ':', skipping its first two characters
       String seasonEpisodeNumber = null;
        if (StringUtils.isValid(subtitleModel)) {
            // For example "ab:xy12" splits into "ab" and "xy12" and yields "12". Zero colons, or
            // two or more, give a token count other than two, so no number is kept. substring(2)
            // throws if the part after the colon is shorter than two characters.
            String[] tokens = subtitleModel.split(":");
            if(tokens.length == 2) {
                 seasonEpisodeNumber = tokens[1].substring(2);
            }
        }
        // With a number, the number and ". " are joined and the episode title is appended;
        // otherwise the title is the bare episode title.
        if(StringUtils.isValid(seasonEpisodeNumber)) {
            StringBuilder builder = AppHelpers.concatPair(seasonEpisodeNumber, ". ");
            builder.append(listItem.getEpisode().getTitle());
            itemViewHolder.titleView.setText(builder.toString());
        } else {
            itemViewHolder.titleView.setText(listItem.getEpisode().getTitle());
        }
        itemViewHolder.itemView.setOnClickListener(new EpisodeSelectClickListener(this, listItem));

        DebugBadgeHelper.Companion.bindDebugBadges(listItem.getEpisode(), itemViewHolder.badgeView);
    }

    @Override
    public EpisodeItemBinder.EpisodeViewHolder createViewHolder(ViewGroup parent)
    {
        return new EpisodeViewHolder(AppHelpers.inflateLayout(parent, R.layout.episode_list_item, parent, false));
    }

    @Override
    public void onAttached(EpisodeViewHolder holder)
    {
    }

    @Override
    public void onDetached(EpisodeViewHolder holder)
    {
    }

    /**
     * Holds the row's views, found by id once when the holder is created, so bind does not search
     * the layout each time.
     */
    public static class EpisodeViewHolder extends RecyclerView.ViewHolder
    {
        public SimpleDraweeView thumbView;
        public TextView titleView;
        public BadgeView badgeView;

        public EpisodeViewHolder(View view)
        {
            super(view);
            thumbView = view.findViewById(R.id.episode_thumb);
            titleView = view.findViewById(R.id.episode_primary_metadata);
            badgeView = view.findViewById(R.id.badge_view);
        }
    }
}
