/*
 * Adapter delegate that shows recordable episodes as rows and starts a recording action when a
 * row's content area is tapped. Binding fills the row by passing the holder, as a
 * ContentViewHolder, to ContentDescriptionBinder, then attaches a PurchaseClickListener. The
 * static actionInProgress flag is shared by this class, PurchaseClickListener and StatusForwarder,
 * and it lets only one action run at a time.
 */
package app.recordings.assets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.core.modules.ItemContext;
import app.content.ContentPresenter;
import app.adapter.AdapterDelegate;
import app.recording.actions.ContentViewHolder;
import app.recording.actions.RecordingActionListener;
import app.recording.actions.RecordingService;
import app.recordings.episodes.ContentDescriptionBinder;

public class RecordAssetAdapter implements AdapterDelegate<ContentData, RecordAssetAdapter.RecordAssetViewHolder> {

    /**
     * Looks up each view once at creation. The accessors below return these fields, so code
     * written against ContentViewHolder can work with this layout.
     */
    public static class RecordAssetViewHolder extends RecyclerView.ViewHolder implements ContentViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public Button recordButtonView;
        public RelativeLayout contentLayoutView;
        public ImageView logoView;
        public TextView ratingView;
        public TextView qualityView;

        public RecordAssetViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.record_asset_option_title);
            subtitleView = (TextView) view.findViewById(R.id.record_asset_option_subtitle);
            recordButtonView = (Button) view.findViewById(R.id.record_asset_image);
            contentLayoutView = (RelativeLayout) view.findViewById(R.id.content_layout);
            logoView = (ImageView) view.findViewById(R.id.asset_logo);
            ratingView = (TextView) view.findViewById(R.id.rating_indicator);
            qualityView = (TextView) view.findViewById(R.id.quality_indicator);
        }

        @Override
        public RelativeLayout contentLayout() {
            return contentLayoutView;
        }

        @Override
        public ImageView logo() {
            return logoView;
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
        public Button recordButton() {
            return recordButtonView;
        }

        @Override
        public TextView subtitle() {
            return subtitleView;
        }

        @Override
        public TextView title() {
            return titleView;
        }
    }

    // Set while a recording action is running, so that repeated clicks are ignored
    public static boolean actionInProgress = false;

    /**
     * Handed to each EpisodeRecordingPresenter that a row tap creates.
     */
    public RecordingService recordingService;
    /**
     * May be null; StatusForwarder checks it before forwarding a result.
     */
    public RecordingActionListener statusListener;

    public RecordAssetAdapter(RecordingService service, RecordingActionListener
            statusListener) {
        this.recordingService = service;
        this.statusListener = statusListener;
    }

    @Override
    public void bind(ContentData episode, RecordAssetViewHolder holder, Activity activity, ItemContext itemContext) {
        new ContentDescriptionBinder().bind(holder, episode);
        // The listener goes on the content layout, not the whole row. It is replaced on each bind,
        // so a recycled row acts on the episode it now shows.
        holder.contentLayout().setOnClickListener(new PurchaseClickListener(this, episode, activity));
    }

    @Override
    public RecordAssetViewHolder createViewHolder(ViewGroup parent) {
        // Rows come from ContentPresenter's shared item view, not from a layout of this adapter's
        // own.
        View view = ContentPresenter.createItemView(parent);
        return new RecordAssetViewHolder(view);
    }

    /**
     * Nothing needs to be set up or released when a row attaches or detaches.
     */
    @Override
    public void onAttached(RecordAssetViewHolder holder) {
    }

    @Override
    public void onDetached(RecordAssetViewHolder holder) {
    }
}
