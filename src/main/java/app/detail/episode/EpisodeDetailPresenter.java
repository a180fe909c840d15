/*
 * An adapter delegate that creates and binds the info module of an episode detail screen.
 * createViewHolder inflates the episode layout into an EpisodeInfoViewHolder. bind stores that
 * holder and the activity, cast to ActionListener, then bindData fills the views through
 * EpisodeInfoBinder, hands the record button to the RecordingsScreenFactory, and wires the title,
 * see-more and play click listeners. Both fields are overwritten on each bind, so getInfoModuleVH
 * and the listeners that read host follow the most recent bind.
 */
package app.detail.episode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.adapters.ActionListener;
import app.adapter.AdapterDelegate;
import app.helpers.AppHelpers;
import app.info.binders.EpisodeInfoBinder;
import app.info.binders.EpisodeInfoHolder;
import app.items.EpisodeListItem;
import app.core.modules.ItemContext;
import app.playback.PlayableContentUtils;
import app.recordings.episodes.RecordingsScreenFactory;

import java.util.Objects;

public class EpisodeDetailPresenter implements AdapterDelegate<EpisodeListItem, EpisodeDetailPresenter.EpisodeInfoViewHolder> {
    /**
     * Null until the first bind; each later bind replaces it.
     */
    public EpisodeInfoViewHolder infoViewHolder;
    /**
     * The activity from bind; ItemResetClickListener reads it through this field when clicked.
     */
    public ActionListener host;
    public EpisodeInfoBinder infoBinder = new EpisodeInfoBinder();
    /**
     * Supplied at construction and used to bind the record button.
     */
    public RecordingsScreenFactory viewBinder;

    /**
     * Holds the episode info views; the placeholder TextView is created in code rather than
     * inflated, and poster dimensions come from integer resources.
     */
    public static class EpisodeInfoViewHolder extends RecyclerView.ViewHolder implements EpisodeInfoHolder {
        public View descriptionArea;
        public TextView descriptionView;
        public TextView episodeTitleView;
        public ImageView landscapeImageView;
        public ImageView networkLogo;
        public ProgressBar progressBar;
        public Button recordButton;
        public Button playButton;
        public TextView metadataView;
        public int posterImageHeight;
        public int posterImageWidth;
        public ImageView posterImageView;
        public TextView placeholderView;
        public TextView titleView;
        public TextView seeMoreView;

        public EpisodeInfoViewHolder(View v) {
            super(v);

            Context context = v.getContext();

            networkLogo = v.findViewById(R.id.img_network_logo);
            titleView = v.findViewById(R.id.info_module_title);
            episodeTitleView = v.findViewById(R.id.episode_title);
            metadataView = v.findViewById(R.id.episode_metadata);
            descriptionArea = v.findViewById(R.id.info_module_description_area);
            descriptionView = v.findViewById(R.id.info_module_description);
            seeMoreView = v.findViewById(R.id.info_module_see_more);
            progressBar = v.findViewById(R.id.info_module_progressbar);
            recordButton = v.findViewById(R.id.btn_record);
            playButton = v.findViewById(R.id.btn_play);
            landscapeImageView = v.findViewById(R.id.primary_detail_image);
            posterImageView = v.findViewById(R.id.info_module_poster_image);

            // The placeholder gets match-parent width and wrap-content height but is not added to
            // any parent here.
            placeholderView = new TextView(context);
            placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Poster size is read once per holder so the binder can size poster images from these
            // ints.
            posterImageWidth = v.getResources().getInteger(R.integer.poster_image_width);
            posterImageHeight = v.getResources().getInteger(R.integer.poster_image_height);
        }

        /**
         * Returns null because this holder keeps no cast/crew view, so EpisodeInfoHolder callers
         * must handle null.
         */
        @Override
        public TextView getInfoCastCrewView() {
            return null;
        }

        @Override
        public View getInfoDescriptionArea() {
            return descriptionArea;
        }

        @Override
        public TextView getInfoDescriptionView() {
            return descriptionView;
        }

        @Override
        public TextView getInfoEpisodeName() {
            return episodeTitleView;
        }

        @Override
        public ImageView getInfoLandscapeImageView() {
            return landscapeImageView;
        }

        @Override
        public TextView getInfoMetadataView() {
            return metadataView;
        }

        @Override
        public int getInfoPosterImageHeight() {
            return posterImageHeight;
        }

        @Override
        public ImageView getInfoPosterImageView() {
            return posterImageView;
        }

        @Override
        public int getInfoPosterImageWidth() {
            return posterImageWidth;
        }

        @Override
        public ProgressBar getInfoProgressBarView() {
            return progressBar;
        }

        @Override
        public TextView getInfoSeeMoreView() {
            return seeMoreView;
        }

        /**
         * Returns null; this holder has no inline player container.
         */
        @Override
        public ViewGroup getInlinePlayerViewGroup() {
            return null;
        }

        @Override
        public TextView getInfoTitleView() {
            return titleView;
        }

        @Override
        public ImageView getNetworkLogo() {
            return networkLogo;
        }

        /**
         * Landscape wins when both are visible; the poster is returned only if the landscape view
         * is INVISIBLE or GONE, and null when neither is VISIBLE.
         */
        public ImageView getPrimaryImageView() {
            if (landscapeImageView.getVisibility() == View.VISIBLE) {
                return landscapeImageView;
            } else if (posterImageView.getVisibility() == View.VISIBLE) {
                return posterImageView;
            }

            return null;
        }
    }

    public EpisodeDetailPresenter(RecordingsScreenFactory recordBinder) {
        viewBinder = recordBinder;
    }

    public EpisodeInfoViewHolder getInfoModuleVH() {
        return infoViewHolder;
    }

    /**
     * Reads infoViewHolder and host, so bind must have set both first.
     */
    public void bindData(EpisodeListItem item) {
        final ContentData vodContent = item.getEpisode();

        infoBinder.bindInfoView(infoViewHolder, item);
        viewBinder.bindView(infoViewHolder.recordButton, vodContent, 1);
        // A title click sends action code 1 with no content to the host.
        infoViewHolder.titleView.setOnClickListener(new ItemResetClickListener(this));

        infoViewHolder.seeMoreView.setOnClickListener(new EpisodeSeeMoreClickListener(this, vodContent));
        // Play is shown only when the episode is playable on mobile; otherwise it is GONE and
        // takes no space, though its click listener is still set.
        infoViewHolder.playButton.setVisibility(PlayableContentUtils.isPlayableInMobile(vodContent)
                                                    ? View.VISIBLE
                                                    : View.GONE);
        infoViewHolder.playButton.setOnClickListener(new EpisodePlayButtonClickListener(this, vodContent));
        // Called last so the host sees fully bound and wired views.
        host.onInfoModuleViewsReady();
    }

    @Override
    public void bind(EpisodeListItem item, EpisodeInfoViewHolder infoViewHolder, Activity activity, ItemContext itemContext) {
        // Stored before bindData because it reads both fields.
        this.infoViewHolder = infoViewHolder;
        // An activity that does not implement ActionListener throws ClassCastException here.
        this.host = (ActionListener) activity;
        bindData(item);
    }

    @Override
    public EpisodeInfoViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflated without attaching; the RecyclerView adds the holder's view itself.
        return new EpisodeInfoViewHolder(AppHelpers.inflateLayout(viewGroup, R.layout.episode_info, viewGroup, false));
    }

    @Override
    public void onAttached(EpisodeInfoViewHolder episodeInfoViewHolder) {
    }

    @Override
    public void onDetached(EpisodeInfoViewHolder recordingsListItem) {
        // Only checks the holder is non-null; nothing is released on detach.
        Objects.requireNonNull(recordingsListItem);
    }
}
