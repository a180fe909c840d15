/*
 * Binds the season selector row. On first bind it builds a SeasonAdapter from the item's seasons,
 * attaches it to the holder's horizontal RecyclerView and, when there is more than one entry,
 * listens for taps. A tap moves the adapter's selection and forwards the tapped SeasonItem to the
 * registered ActionListener. The adapter is kept in a field, so one binder owns one adapter for
 * every row it binds.
 */
package app.detail.episode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.sparklight.tv.platform.R;

import app.adapters.ActionListener;
import app.adapter.AdapterDelegate;
import app.detail.items.SeasonListItem;
import app.helpers.AppHelpers;
import app.core.modules.ItemContext;
import app.presenter.seasons.SeasonItem;
import app.ui.RecyclerItemTouchListener;
import app.util.StringUtils;

import java.util.List;

public class SeasonSelectorBinder implements AdapterDelegate<SeasonListItem, SeasonSelectorBinder.SeasonSelectorViewHolder>
{
    public ActionListener actionListener;
    public SeasonAdapter seasonAdapter;

    public SeasonSelectorBinder registerActionListener(final ActionListener actionListener)
    {
        this.actionListener = actionListener;
        return this;
    }

    @Override
    public void bind(SeasonListItem listItem, SeasonSelectorViewHolder itemViewHolder, Activity context, ItemContext itemContext)
    {
        // Work happens only while no adapter exists; later calls, even with another holder or
        // item, change nothing.
        if(seasonAdapter == null)
        {
            List<SeasonItem> seasons = listItem.getSeasons();
            // An empty season list gets one placeholder marked not valid, which SeasonAdapter
            // shows with the all-episodes title; the placeholder is added to the item's own list.
            if(StringUtils.isEmpty(seasons))
            {
                SeasonItem seasonItem = new SeasonItem("", false);
                seasonItem.setValidSeason(false);
                seasons.add(seasonItem);
            }
            seasonAdapter = new SeasonAdapter(seasons, context);
            itemViewHolder.seasonList.setAdapter(seasonAdapter);
            // With a single entry no touch listener is added, so that entry cannot be tapped.
            if (seasons.size() > 1)
            {
                itemViewHolder.seasonList.addOnItemTouchListener(new RecyclerItemTouchListener(context, itemViewHolder.seasonList, new RecyclerItemTouchListener.OnItemClickListener()
                {
                    @Override
                    public void onClick(View view, int position)
                    {
                        // The selection moves before the listener call, so the highlight changes
                        // even when no listener is registered; the listener receives the constant
                        // 3 and the tapped item.
                        seasonAdapter.setSelection(position);
                        if (actionListener != null)
                        {
                            actionListener.onItemClicked(3, seasonAdapter.getItem(position));
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position)
                    {

                    }
                }));
            }
        }
    }

    @Override
    public SeasonSelectorBinder.SeasonSelectorViewHolder createViewHolder(ViewGroup parent)
    {
        return new SeasonSelectorViewHolder(AppHelpers.inflateLayout(parent, R.layout.season_selector, parent, false));
    }

    @Override
    public void onAttached(SeasonSelectorViewHolder holder)
    {
    }

    @Override
    public void onDetached(SeasonSelectorViewHolder holder)
    {
    }

    public static class SeasonSelectorViewHolder extends RecyclerView.ViewHolder
    {
        public RecyclerView seasonList;

        public SeasonSelectorViewHolder(View view)
        {
            super(view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppManager.getContext(), LinearLayoutManager.HORIZONTAL, false);
            seasonList = view.findViewById(R.id.detail_season_listview);
            seasonList.setLayoutManager(linearLayoutManager);
            // Nested scrolling is turned off so that the horizontal list does not take part in its
            // parent's nested scrolling.
            seasonList.setNestedScrollingEnabled(false);
        }
    }
}
