/*
 * Picks the image id and formats for a logo and hands them to a FrescoImage builder, which loads
 * into the given view. The large channel logo is looked up in the line-up by channel id and hides
 * the view when there is no logo. The thumbnail-size network-or-channel logo never hides the view
 * and tries three sources in a fixed order.
 */
package com.symerex.client.connect.core.widgets;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.FrescoImage;

import app.channel.model.Channel;

/**
 * Shows the logo of a channel, or of the network that offers some content, through FrescoImage.
 * Channel logos come from the loaded line-up (EpgDataLoader); network logos are the images named
 * by the network's id.
 */
public final class ChannelLogoLoader {

    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private ChannelLogoLoader() {
    }

    /** The channel's logo, large (e.g. in place of the artwork of a programme still to be announced). */
    public static void loadAndShowLargeChannelLogo(String channelId, SimpleDraweeView view) {
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId);
        String logoId = channel == null ? null : channel.getThumbnailId();
        // A channel missing from the line-up and a channel without a thumbnail id both end here,
        // so the view is hidden rather than left showing an earlier image.
        if (logoId == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // Set back to visible because the same view may have been hidden by an earlier call for a
        // channel without a logo.
        view.setVisibility(View.VISIBLE);
        new FrescoImage.Builder(view)
                .source(logoId, channel.getData().thumbnail_formats)
                .size(FrescoImage.SIZE_LARGE)
                .load();
    }

    /**
     * The logo of the network that offers the content, else of the channel it airs on (its own
     * channel record, else the line-up's), else the content's own logo.
     */
    public static void loadNetworkOrChannelLogoFor(ContentData content, ImageView view) {
        FrescoImage.Builder builder = new FrescoImage.Builder(view).size(FrescoImage.SIZE_THUMBNAIL);
        if (content.network_id != null) {
            // Network logos are requested in png only, unlike channel logos, which take the
            // channel's own thumbnail formats.
            builder.source(content.network_id, "png");
        } else {
            Channel channel = content.getChannelData();
            if (channel != null && channel.getThumbnailId() != null) {
                builder.source(channel.getThumbnailId(), channel.getData().thumbnail_formats);
            } else {
                // Last resort: the content item's own image of type "logo".
                builder.source(content, "logo", false);
            }
        }
        builder.load();
    }
}
