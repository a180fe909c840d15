/*
 * Inflates the record option row and writes a ContentMetadata into its ContentViewHolder views.
 * bind is the only place the views are set; createItemView only inflates, without attaching to the
 * parent.
 */
package app.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import app.recording.actions.ContentViewHolder;
import app.tv.client.modules.core.actions.ContentMetadata;

/**
 * Fills a content row: title, secondary text, rating and quality, and the record button for
 * content the account holds (the others show the row only).
 */
public class ContentPresenter {

    public static View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.record_asset_option_item, parent, false);
    }

    public Context getContext() {
        return AppManager.getContext();
    }

    public void bind(ContentViewHolder vh, ContentMetadata metadata) {
        // The channel name is the row title when it has one; an empty channel name falls back to
        // the programme title.
        vh.title().setText(metadata.getChannelName().isEmpty() ? metadata.getTitleText() : metadata.getChannelName());
        vh.subtitle().setText(metadata.getSecondaryText());
        vh.rating().setText(metadata.getRating());
        vh.quality().setText(metadata.getQualityText());
        // GONE rather than INVISIBLE, so the row closes up the button's space.
        vh.recordButton().setVisibility(metadata.isPurchased() ? View.VISIBLE : View.GONE);
    }
}
