/*
 * Binds the series information block of a detail page. It fills the title, description, images and
 * similar views through SeriesInfoViewBinder, decides whether to show a play button for the latest
 * available episode, binds a record button and wires the see-more link. SeriesInfoViewHolder
 * exposes its views through the SeriesInfoView getters, which is how SeriesInfoViewBinder reaches
 * them. The hosting Activity is taken as the ActionListener on each bind, and the click listeners
 * are given this binder together with the item or series data.
 */
package app.detail.episode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.sparklight.tv.platform.R;

import app.adapters.ActionListener;
import app.adapter.AdapterDelegate;
import app.items.SeriesInfoItem;
import app.helpers.AppHelpers;
import app.info.SeriesInfoView;
import app.info.SeriesInfoViewBinder;
import app.playback.PlayableContentUtils;
import app.core.modules.ItemContext;
import app.recording.actions.RecordButtonBinder;
import app.core.config.dictionary.ClientDictionary;

import java.util.Objects;

public class SeriesInfoBinder implements AdapterDelegate<SeriesInfoItem, SeriesInfoBinder.SeriesInfoViewHolder>
{
    public RecordButtonBinder recordButtonBinder;
    public ActionListener actionListener;
    /**
     * One SeriesInfoViewBinder is created per binder and shared by every row it binds.
     */
    public SeriesInfoViewBinder infoBinder = new SeriesInfoViewBinder();

    public SeriesInfoBinder(RecordButtonBinder recordButtonBinder)
    {
        this.recordButtonBinder = recordButtonBinder;
    }


    @Override
    public void onDetached(SeriesInfoViewHolder holder)
    {
        // Only checks the holder: a null holder throws NullPointerException, and nothing else is
        // released.
        Objects.requireNonNull(holder);
    }

    @Override
    public void bind(SeriesInfoItem seriesInfoItem, SeriesInfoViewHolder itemViewHolder, Activity activity, ItemContext itemContext)
    {
        // The cast throws ClassCastException unless the hosting Activity implements
        // ActionListener; the stored listener is replaced on every bind.
        actionListener = (ActionListener) activity;
        ContentData seriesContentData = seriesInfoItem.getSeries();
        infoBinder.bindInfoView(itemViewHolder, seriesInfoItem);
        if (seriesInfoItem.getLatestAvailableEpisode() != null)
        {
            ContentData latestAvailableEpisode = seriesInfoItem.getLatestAvailableEpisode();
            EpgDmaManager epgDmaManager = AppManager.getDependencyProvider().provideEpgDmaManager();
            boolean canShowButton = true;
            // The button is hidden for location reasons only when all three parts hold: dynamic
            // location detection is on, the episode's ref type is not "shared_ref", and the DMA
            // manager says to skip its channel for the current lineup. Evaluation stops at the
            // first false part, so the lineup check runs only when the first two pass.
            if(AppManager.getDependencyProvider().provideIpLocationManager().isDynamicLocationDetectionEnabled()
                    && !"shared_ref".equals(latestAvailableEpisode.getRefType())
                    && epgDmaManager.shouldSkipAssociatedChannelForCurrentLineup(latestAvailableEpisode)) {
                canShowButton = false;
            }
            // Even when location allows it, the button appears only if the episode has playable
            // content.
            if (canShowButton && PlayableContentUtils.hasPlayableContent(latestAvailableEpisode))
            {
                // Every branch sets the visibility explicitly because a recycled holder may still
                // show the button from an earlier series.
                itemViewHolder.playButton.setVisibility(View.VISIBLE);
                itemViewHolder.playButton.setOnClickListener(new LatestEpisodeClickListener(this, seriesInfoItem));
            }
            else
            {
                itemViewHolder.playButton.setVisibility(View.GONE);
            }
        }
        else
        {
            itemViewHolder.playButton.setVisibility(View.GONE);
        }

        // The record button is bound when the series has recordable channels or when a series
        // recording already exists, so it is still bound for an existing recording without
        // recordable channels; otherwise the button is left untouched.
        if (seriesInfoItem.hasRecordableChannels() || RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesContentData.getSeriesId()))
        {
            recordButtonBinder.bindView(itemViewHolder.recordButton, seriesContentData, 1);
        }

        itemViewHolder.seeMoreView.setOnClickListener(new SeriesSeeMoreClickListener(this, seriesContentData));
    }

    @Override
    public SeriesInfoViewHolder createViewHolder(ViewGroup parent)
    {
        View layout = AppHelpers.inflateLayout(parent, R.layout.series_info, parent, false);
        return new SeriesInfoViewHolder(layout);
    }

    @Override
    public void onAttached(SeriesInfoViewHolder holder)
    {
    }

    public static class SeriesInfoViewHolder extends RecyclerView.ViewHolder implements SeriesInfoView
    {
        public static final int DEFAULT_ID = 0;

        public ImageView networkLogo;
        public TextView titleView;
        public TextView generalInfoView;
        public View descriptionArea;
        public TextView descriptionView;
        public TextView castCrewView;
        public ImageView landscapePosterView;
        public ImageView posterView;
        public TextView seeMoreView;
        public Button recordButton;
        public Button playButton;
        public TextView placeholderView;
        public int posterWidth;
        public int posterHeight;
        public ClientDictionary clientDictionary;

        public SeriesInfoViewHolder(View itemView)
        {
            super(itemView);
            this.clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
            networkLogo = itemView.findViewById(R.id.img_network_logo);
            titleView = itemView.findViewById(R.id.info_module_title);
            generalInfoView = itemView.findViewById(R.id.series_info_module_general_info);
            descriptionArea = itemView.findViewById(R.id.info_module_description_area);
            descriptionView = itemView.findViewById(R.id.info_module_description);
            castCrewView = itemView.findViewById(R.id.info_module_crew);
            landscapePosterView = itemView.findViewById(R.id.primary_detail_image);
            posterView = itemView.findViewById(R.id.info_module_poster_image);
            seeMoreView = itemView.findViewById(R.id.info_module_see_more);
            recordButton = itemView.findViewById(R.id.btn_record);

            playButton = itemView.findViewById(R.id.btn_play);
            // The play button label comes from the client dictionary and is set once here, not on
            // each bind.
            playButton.setText(clientDictionary.getString(R.string.play_most_recent_button_title));

            // Built in code with full width and wrapping height; it is not added to the layout
            // here.
            placeholderView = new TextView(itemView.getContext());
            placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Poster size comes from integer resources, is read once per holder and is returned by
            // the SeriesInfoView getters.
            posterWidth = itemView.getResources().getInteger(R.integer.poster_image_width);
            posterHeight = itemView.getResources().getInteger(R.integer.poster_image_height);
        }

        /**
         * These getters let SeriesInfoViewBinder fill the layout without knowing this holder's
         * field names or view ids.
         */
        @Override
        public TextView getGeneralInfoView()
        {
            return generalInfoView;
        }

        @Override
        public TextView getInfoCastCrewView()
        {
            return castCrewView;
        }

        @Override
        public View getInfoDescriptionArea()
        {
            return descriptionArea;
        }

        @Override
        public TextView getInfoDescriptionView()
        {
            return descriptionView;
        }

        @Override
        public ImageView getInfoLandscapeImageView()
        {
            return landscapePosterView;
        }

        @Override
        public int getInfoPosterImageHeight()
        {
            return posterHeight;
        }

        @Override
        public ImageView getInfoPosterImageView()
        {
            return posterView;
        }

        @Override
        public int getInfoPosterImageWidth()
        {
            return posterWidth;
        }

        @Override
        public TextView getInfoSeeMoreView()
        {
            return seeMoreView;
        }

        @Override
        public TextView getInfoTitleView()
        {
            return titleView;
        }

        @Override
        public ImageView getNetworkLogo()
        {
            return networkLogo;
        }
    }

}
