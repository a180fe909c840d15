/*
 * Builds the channel rows of the series-recording options from a SeriesInfo, one inflated TextView
 * per channel, and sends a tapped channel to the presenter.
 */
package app.recording.actions.overlay;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sparklight.tv.platform.R;

import app.recording.actions.SeriesInfo;
import com.symerex.client.connect.core.recording.seriesoptions.SeriesRecordingOptionsPresenter;

/** The channel list page of the series-recording options: one row per channel, the picked one marked. */
public class ChannelListView {

    public final ViewGroup root;
    public final ViewGroup list;

    public ChannelListView(ViewGroup root) {
        this.root = root;
        this.list = root.findViewById(R.id.channel_list);
    }

    public void bind(SeriesInfo model, final SeriesRecordingOptionsPresenter presenter) {
        // Rows are cleared first, so calling bind again after a change rebuilds the list instead
        // of adding to it.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        for (final SeriesInfo.ChannelOption channel : model.getChannels()) {
            // The row is inflated with the list as its parent but not attached, so its layout
            // params apply and addView attaches it only once.
            TextView row = (TextView) inflater.inflate(R.layout.overlay_option_item, list, false);
            row.setText(channel.getName());
            // This compares identity, so the picked channel must be the same object that
            // getChannels returns, not an equal copy.
            row.setSelected(channel == model.getSelectedChannel());
            row.setOnClickListener(v -> presenter.onChannelSelected(channel));
            list.addView(row);
        }
    }
}
