/*
 * An adapter delegate that creates and binds the info module of a movie detail screen.
 * createViewHolder inflates the movie layout into an InfoViewHolder. bind stores that holder and
 * the activity as ActionListener and fills the views through MovieInfoBinder. It then hands the
 * record button to RecordingsScreenFactory along with a PlaybackStatusListener and wires the
 * see-more and play actions. That listener calls bindActions again whenever a status change is
 * reported, so play visibility is recomputed without a full rebind. The host is notified last.
 */
package app.detail.movie;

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
import app.info.binders.InfoHolder;
import app.info.binders.MovieInfoBinder;
import app.items.MovieListItem;
import app.core.modules.ItemContext;
import app.playback.PlayableContentUtils;
import app.recordings.episodes.RecordingsScreenFactory;

import java.util.Objects;

public class MovieInfoPresenter implements AdapterDelegate<MovieListItem, MovieInfoPresenter.InfoViewHolder> {
    /**
     * The activity from bind, cast to ActionListener; null until the first bind.
     */
    public ActionListener host;
    /**
     * Replaced on each bind; getInfoModuleVH returns the most recently bound holder.
     */
    public InfoViewHolder infoViewHolder;
    public MovieInfoBinder infoBinder = new MovieInfoBinder();
    public RecordingsScreenFactory viewBinder;

    /**
     * Holds the movie info views, including a cast/crew view, and poster dimensions read from
     * integer resources.
     */
    public static class InfoViewHolder extends RecyclerView.ViewHolder implements InfoHolder {
        public ImageView landscapeImageView;
        public View descriptionArea;
        public TextView seeMoreView;
        public ProgressBar progressBar;
        public TextView castCrewView;
        public TextView descriptionView;
        public TextView metadataView;
        public TextView titleView;
        public TextView placeholderView;
        public int posterImageWidth;
        public int posterImageHeight;
        public ImageView networkLogo;
        public ImageView posterImageView;
        public Button recordButton;
        public Button playButton;

        public InfoViewHolder(View v) {
            super(v);

            Context context = v.getContext();

            networkLogo = v.findViewById(R.id.img_network_logo);
            titleView = v.findViewById(R.id.movie_title);
            metadataView = v.findViewById(R.id.movie_metadata);
            descriptionArea = v.findViewById(R.id.movie_description_area);
            descriptionView = v.findViewById(R.id.info_module_description);
            castCrewView = v.findViewById(R.id.info_module_crew);
            recordButton = v.findViewById(R.id.btn_record);
            playButton = v.findViewById(R.id.btn_play);
            progressBar = v.findViewById(R.id.info_module_progressbar);
            seeMoreView = v.findViewById(R.id.info_module_see_more);
            landscapeImageView = v.findViewById(R.id.primary_detail_image);
            posterImageView = v.findViewById(R.id.info_module_poster_image);
            // Created in code with match-parent width and wrap-content height; it is not attached
            // to any parent here.
            placeholderView = new TextView(context);
            placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            posterImageWidth = v.getResources().getInteger(R.integer.poster_image_width);
            posterImageHeight = v.getResources().getInteger(R.integer.poster_image_height);
        }

        @Override
        public TextView getInfoCastCrewView() {
            return castCrewView;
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
        public ViewGroup getInfoInlinePlayerViewGroup() {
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

    public MovieInfoPresenter(RecordingsScreenFactory recordBinder) {
        viewBinder = recordBinder;
    }

    public InfoViewHolder getInfoModuleVH() {
        return infoViewHolder;
    }

    /**
     * Safe to call more than once on the same holder: setOnClickListener replaces the previous
     * listener, so repeated status callbacks leave one handler per button.
     */
    public final void bindActions(final InfoViewHolder infoViewHolder, ContentData item) {
        infoViewHolder.seeMoreView.setOnClickListener(new SeeMoreClickListener(this, item));

        // Playability is checked again on every call, so a status change can switch the button
        // between VISIBLE and GONE.
        infoViewHolder.playButton.setVisibility(PlayableContentUtils.isPlayableInMobile(item)
                                                    ? View.VISIBLE : View.GONE);
        infoViewHolder.playButton.setOnClickListener(new PlayButtonClickListener(this, item));

    }

    @Override
    public void bind(MovieListItem item, InfoViewHolder infoViewHolder, Activity activity, ItemContext itemContext) {
        ContentData vodContent = item.getMovie();

        this.infoViewHolder = infoViewHolder;
        // An activity that does not implement ActionListener throws ClassCastException here.
        host = (ActionListener) activity;
        infoBinder.bindInfoView(infoViewHolder, item);
        // The status listener holds this holder and content, so the factory's status callbacks
        // rewire the same views.
        viewBinder.bindView(infoViewHolder.recordButton, vodContent, 1, new PlaybackStatusListener(this, infoViewHolder, vodContent));
        bindActions(infoViewHolder, vodContent);
        // Called after all binding so the host sees ready views.
        host.onInfoModuleViewsReady();
    }

    @Override
    public InfoViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflated without attaching; the RecyclerView adds the holder's view itself.
        return new InfoViewHolder(AppHelpers.inflateLayout(viewGroup, R.layout.movie_info, viewGroup, false));
    }

    @Override
    public void onAttached(InfoViewHolder infoViewHolder) {
    }

    @Override
    public void onDetached(InfoViewHolder movieListItem) {
        // Only checks the holder is non-null; nothing is released on detach.
        Objects.requireNonNull(movieListItem);
    }
}
