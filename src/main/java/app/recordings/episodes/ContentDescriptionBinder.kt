/*
 * Adds an accessibility description to the base content binding. The title, secondary and quality
 * text, rating, channel and a purchased marker are joined with spaces and set on the content
 * layout.
 */
package app.recordings.episodes

import app.tv.client.modules.core.actions.ContentMetadata
import app.content.ContentPresenter
import app.recording.actions.ContentViewHolder
import app.util.StringUtils
import com.sparklight.tv.platform.R

public class ContentDescriptionBinder : ContentPresenter() {
    override public fun bind(vh: ContentViewHolder, metadata: ContentMetadata) {
        super.bind(vh, metadata)
        val rating = context.getString(R.string.accessibility_rated) + " " + metadata.getRating()
        // An empty channel name adds an empty part instead of a dangling "on" label. The purchased
        // part works the same way for items that were not bought.
        val channelDescription = if (StringUtils.isEmpty(
                    metadata.getChannelName())) "" else context.getString(R.string.accessibility_on) + " " + metadata.getChannelName()
        var purchased: String = if (metadata.isPurchased()) context.getString(
                R.string.accessibility_button) else ""
        vh.contentLayout().setContentDescription(
                StringUtils.listToSpacedString(metadata.getTitleText(), metadata.getSecondaryText(),
                                               metadata.getQualityText(), rating,
                                               channelDescription, purchased))
    }
}
