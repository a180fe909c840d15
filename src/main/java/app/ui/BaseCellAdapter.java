/*
 * Binds a list of ContentData to cells inflated from one layout resource. Each bind fills the play
 * badge, caption, poster, optional title and genres through overridable methods. It then sets a
 * click listener that logs the tap, tells the cell listener and opens details, in that order.
 * Views the layout lacks are null in the holder and their steps are skipped.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.FrescoImage;
import com.sparklight.tv.platform.R;

import java.util.ArrayList;
import java.util.List;

import app.core.util.GenreProvider;
import app.media.client.main.core.navigation.ClientInfo;
import app.util.StringUtils;

/**
 * The adapter of a grid of content cells (poster, caption, title, genres, play badge), each cell
 * from the layout given. A tap on a cell logs it, tells the cell listener and opens the item's
 * details. Subclasses change how each part is bound.
 */
public abstract class BaseCellAdapter extends RecyclerView.Adapter<BaseCellAdapter.CellHolder> {

    /** Told of every cell tapped, with its index in the grid. */
    public interface CellListener {
        void onCellSelected(ContentData item, int index);
    }

    /**
     * Used for openDetails, so it must be an Activity when cells can be tapped.
     */
    public final Context context;
    public final int layoutRes;
    /**
     * Never null after construction or setData; null input becomes an empty list.
     */
    public List<ContentData> data;
    /** Whether the cell shows the title line. */
    public boolean titleEnabled = true;
    /** Whether the cell shows the play badge. */
    public boolean playIndicatorEnabled = true;
    public CellListener cellListener;

    public BaseCellAdapter(Context context, int layoutRes, List<ContentData> data) {
        this.context = context;
        this.layoutRes = layoutRes;
        // An empty list instead of null lets getItemCount and binding work without checks.
        this.data = data != null ? data : new ArrayList<ContentData>();
    }

    public Context getContext() {
        return context;
    }

    /** Shows these items instead. */
    public void setData(List<ContentData> items) {
        // Redraws every cell, as the list is replaced wholesale.
        data = items != null ? items : new ArrayList<ContentData>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent gives the right layout params; attachToRoot is false because
        // RecyclerView attaches the view itself.
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final CellHolder holder, int position) {
        final ContentData item = data.get(position);
        // The poster is bound before the thumbnail hook, so an override of bindThumbnail can
        // change the same ImageView afterwards.
        bindPoster(item, holder.thumb, holder.caption, holder.play);
        bindThumbnail(item, holder.thumb);
        // A layout without a title view skips this step; titleEnabled is read on each bind, so a
        // change shows once cells are bound again.
        if (holder.title != null) {
            holder.title.setVisibility(titleEnabled ? View.VISIBLE : View.GONE);
            if (titleEnabled) {
                bindTitle(item, holder.title);
            }
        }
        bindGenres(item, holder.genres);
        // A new listener is set on each bind, so it always holds the item bound now, not one from
        // an earlier use of the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it is current after moves; it can be
                // NO_POSITION (-1) if the item has been removed.
                int index = holder.getAdapterPosition();
                logTileSelection(item, index);
                if (cellListener != null) {
                    cellListener.onCellSelected(item, index);
                }
                // Details open even when a cell listener is set; the listener does not replace
                // this step.
                openDetails(item, index);
            }
        });
    }

    /** The poster, with the caption (the title) until it has loaded. */
    public void bindPoster(ContentData item, ImageView poster, TextView caption, View play) {
        if (play != null) {
            play.setVisibility(playIndicatorEnabled ? View.VISIBLE : View.GONE);
        }
        bindCaption(caption, item);
        // The poster uses the item's "poster" image with the poster aspect ratio.
        new FrescoImage.Builder(poster).source(item, "poster", true)
                .aspect(FrescoImage.ImageAspect.POSTER)
                .load();
    }

    /**
     * Does nothing here; subclasses may override it to bind the same image view.
     */
    public void bindThumbnail(ContentData item, ImageView thumbnail) {
    }

    public void bindTitle(ContentData item, TextView title) {
        title.setText(item.getTitle());
    }

    public void bindGenres(ContentData item, TextView genres) {
        if (genres != null) {
            // Display genres come from the item's VOD genre list and are joined with ", ", so a
            // missing genre view skips this step entirely.
            genres.setText(StringUtils.listToString(GenreProvider.getInstance().getDisplayGenres(item.getVodData().genre_list), ", "));
        }
    }

    /** Shows the item's title in the caption. */
    public void bindCaption(TextView caption, ContentData item) {
        if (caption != null) {
            caption.setText(item.getTitle());
            caption.setVisibility(View.VISIBLE);
        }
    }

    /** Records the tap for analytics; nothing by default. */
    public void logTileSelection(ContentData item, int index) {
    }

    public void openDetails(ContentData item, int index) {
        // The cast throws ClassCastException if the context is not an Activity.
        ClientInfo.goToDetails((Activity) getContext(), item);
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView caption;
        public final TextView title;
        public final TextView genres;
        public final View play;

        public CellHolder(View view) {
            super(view);
            // findViewById gives null for ids the layout lacks; every view but thumb is
            // null-checked where it is bound.
            thumb = view.findViewById(R.id.cell_thumb);
            caption = view.findViewById(R.id.cell_caption);
            title = view.findViewById(R.id.cell_txt_title);
            genres = view.findViewById(R.id.cell_genres);
            play = view.findViewById(R.id.cell_icon_play);
        }
    }
}
