/*
 * Adapter for a list of seasons that highlights one selected position. Each row's text is either
 * the dictionary's season label plus the season name or, for an entry not marked as a valid
 * season, the all-episodes title. setSelection stores the index and redraws every row, and
 * onBindViewHolder compares each position with that index to choose typeface, colour and
 * underline. The typefaces and the dictionary are obtained once in the constructor and reused for
 * every bind.
 */
package app.detail.episode;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.sparklight.tv.platform.R;

import app.helpers.AppHelpers;
import app.presenter.seasons.SeasonItem;
import app.core.config.dictionary.ClientDictionary;

import java.util.List;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonItemViewHolder>
{

    public List<SeasonItem> seasons;
    /**
     * Starts at 0, so the first entry is shown selected until setSelection is called.
     */
    public int selectedIndex = 0;
    public Typeface boldTypeface;
    public Typeface lightTypeface;
    public Context context;
    public ClientDictionary clientDictionary;

    public SeasonAdapter(List<SeasonItem> seasons, Context context)
    {
        this.clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
        this.seasons = seasons;
        this.context = context;
        boldTypeface = Typeface.create("sans-serif-light", Typeface.BOLD);
        lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }


    public class SeasonItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;

        public SeasonItemViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.season_item_title);
        }

    }


    public SeasonItem getItem(int position) {
        // Returns null for positions at or past the end instead of throwing; a negative position
        // still reaches List.get and throws.
        return position < this.seasons.size() ? this.seasons.get(position) : null;
    }

    @Override
    public int getItemCount()
    {
        return seasons.size();
    }


    /**
     * The index is not bounds-checked, so an index outside the list leaves no row selected.
     * notifyDataSetChanged rebinds all rows, so both the old and the new selection redraw.
     */
    public void setSelection(int index)
    {
        selectedIndex = index;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(SeasonItemViewHolder holder, int position)
    {

        SeasonItem seasonItem = getItem(position);
        holder.titleView.setText( (seasonItem.isValidSeason() ? clientDictionary.getString(R.string.season_full_text) + " " + seasonItem.getName() :clientDictionary.getString(R.string.all_episodes_title)));

        if (position == selectedIndex)
        {
            holder.titleView.setTypeface(boldTypeface);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.selected_text_color_normal_state));
            // Bitwise OR adds underlining and keeps the other paint flags. The else branch clears
            // only that bit with AND NOT, which matters because recycled holders keep the flags
            // from their previous position.
            holder.titleView.setPaintFlags(holder.titleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        else
        {
            holder.titleView.setTypeface(lightTypeface);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.non_selected_text_color_normal_state));
            holder.titleView.setPaintFlags(holder.titleView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
        }

        // This colour replaces the one set by the selection branch above, so the final colour
        // depends only on whether the season has playable episodes, while selection still shows
        // through typeface and underline.
        if(this.seasons.get(position).getHasPlayableEpisodes())
        {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        }
        else
        {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gray));
        }

        if(!seasonItem.isValidSeason()){
            // The cast assumes the title's parent is a LinearLayout; any other parent makes this
            // throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.titleView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public SeasonItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = AppHelpers.inflateLayout(parent, R.layout.season_selector_item, parent, false);
        return new SeasonItemViewHolder(itemView);
    }


}
