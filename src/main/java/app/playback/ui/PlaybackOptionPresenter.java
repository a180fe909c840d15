/*
 * Adapter delegate for the playback options list. It creates rows from ContentItemBinder's item
 * view and caches their views in a holder that exposes them through the ContentItemView accessors.
 * On bind, it hands each item to a fresh PlaybackItemBinder and wires the row click to start play.
 * The liveEnabled flag given at construction reaches every binder it creates.
 */
package app.playback.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.adapter.AdapterDelegate;
import app.core.item.ContentItemBinder;
import app.core.item.ContentItemView;
import app.core.modules.ItemContext;

/**
 * A presenter for the playback options list.
 */
public class PlaybackOptionPresenter implements AdapterDelegate<ContentData, PlaybackOptionPresenter.PlaybackOptionViewHolder> {

    /**
     * This is copied into each PlaybackItemBinder as its liveProgram flag, so it applies to the
     * whole list rather than to single items.
     */
    public boolean liveEnabled;

    /**
     * Class that represents a playback option View Holder.
     */
    public static class PlaybackOptionViewHolder extends RecyclerView.ViewHolder implements ContentItemView {

        public TextView titleView;
        public TextView subtitleView;
        public TextView discontinuityView;
        public TextView startTimeView;
        public ProgressBar progressBarView;
        public Button inHomeButton;
        public ImageButton playButton;
        public View separatorView;
        public ImageView logoView;
        public View contentLayoutView;
        public TextView ratingView;
        public TextView qualityView;

        /**
         * Constructor that initializes all views for this holder
         *
         * @param itemView the view which represents this holder
         */
        public PlaybackOptionViewHolder(View itemView) {
            // Ids are looked up once here, so the accessors below return cached views. An id
            // absent from the layout leaves its field null.
            super(itemView);
            this.titleView = itemView.findViewById(R.id.playback_option_title);
            this.subtitleView = itemView.findViewById(R.id.playback_option_subtitle);
            this.discontinuityView = itemView.findViewById(R.id.discontinuity_recording_text);
            this.startTimeView = itemView.findViewById(R.id.playback_option_start_time_text);
            this.progressBarView = itemView.findViewById(R.id.playback_option_progressbar);
            this.inHomeButton = itemView.findViewById(R.id.playback_option_in_home);
            this.playButton = itemView.findViewById(R.id.play_image_btn);
            this.separatorView = itemView.findViewById(R.id.separator);
            this.logoView = itemView.findViewById(R.id.asset_logo);
            this.contentLayoutView = itemView.findViewById(R.id.content_layout);
            this.ratingView = itemView.findViewById(R.id.rating_indicator);
            this.qualityView = itemView.findViewById(R.id.quality_indicator);
        }

        /**
         * Each accessor only returns a view cached in the constructor, so binder code can fill the
         * row without knowing these ids.
         */
        @Override
        public TextView title() {
            return titleView;
        }

        @Override
        public TextView subtitle() {
            return subtitleView;
        }

        @Override
        public TextView discontinuityText() {
            return discontinuityView;
        }

        @Override
        public TextView startTime() {
            return startTimeView;
        }

        @Override
        public TextView quality() {
            return qualityView;
        }

        @Override
        public TextView rating() {
            return ratingView;
        }

        @Override
        public ProgressBar progressBar() {
            return progressBarView;
        }

        @Override
        public Button inHomeBtn() {
            return inHomeButton;
        }

        @Override
        public ImageButton playBtn() {
            return playButton;
        }

        @Override
        public View separator() {
            return separatorView;
        }

        @Override
        public ImageView logo() {
            return logoView;
        }

        @Override
        public View contentLayout() {
            return contentLayoutView;
        }
    }

    public PlaybackOptionPresenter(boolean liveEnabled){
        this.liveEnabled = liveEnabled;
    }

    @Override
    public PlaybackOptionViewHolder createViewHolder(ViewGroup parent) {
        // The row view is created by ContentItemBinder, and the holder expects every id it looks
        // up to be found in it.
        View view = ContentItemBinder.createItemView(parent);
        return new PlaybackOptionViewHolder(view);
    }

    @Override
    public void bind(ContentData content, PlaybackOptionViewHolder holder, Activity activity, ItemContext context) {

            // Whether this item is live is read from the content itself, apart from the
            // presenter-wide liveEnabled.
            boolean isLiveProgram = content.representsLiveProgram();
            // A new binder holding the given activity is made on every bind.
            PlaybackItemBinder binder = new PlaybackItemBinder(activity, liveEnabled);
            binder.bind(holder, isLiveProgram, content);

            // The click passes the item's own live flag as startPlay's liveEnabled, so the
            // not-airing alert depends on the item. The binder's liveProgram carries the presenter
            // flag to navigation. For example, with a presenter flag of false, clicking a past
            // live program still shows the alert.
            holder.itemView.setOnClickListener(new PlayClickListener(binder, content, isLiveProgram));
    }

    /**
     * No per-attach work is needed, because the click listener is set in bind.
     */
    @Override
    public void onAttached(PlaybackOptionViewHolder holder) {

    }

    /**
     * Nothing is released on detach, because each bind replaces the click listener.
     */
    @Override
    public void onDetached(PlaybackOptionViewHolder holder) {

    }
}
