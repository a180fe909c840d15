/*
 * Adapter delegate that shows one recorded episode per row. A row holds a thumbnail, a
 * season-and-episode title, the air time with an optional expiry note, a discontinuity notice,
 * debug badges and an accessibility summary. When hidePlayAndActions is set, the play button is
 * hidden and gets no listener, and the expiry note is never shown. Taps on the play button go to a
 * ContentClickListener, while the metadata area and the more-actions button share one
 * EpisodeActionClickListener. Every text is set before the accessibility summary is built from it.
 */
package app.recordings.episodes;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.presenters.BadgeView;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.FrescoImage;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.sparklight.tv.platform.R;

import app.core.modules.ItemContext;
import app.common.DateUtils;
import app.util.StringUtils;
import app.debug.DebugBadgeHelper;
import app.helpers.AppHelpers;
import app.adapter.AdapterDelegate;
import app.adapters.ActionListener;
import app.items.EpisodeListItem;
import app.utils.AppUtils;
import app.utils.TimeFormatUtils;

public class RecordingEpisodeAdapter implements AdapterDelegate<EpisodeListItem, RecordingEpisodeAdapter.EpisodeViewHolder> {

    /**
     * Fixed at construction and read on every bind.
     */
    public boolean hidePlayAndActions;
    public ActionListener callbacks;

    public RecordingEpisodeAdapter(boolean hidePlayAndActions) {
        this.hidePlayAndActions = hidePlayAndActions;
    }

    @Override
    public void onAttached(EpisodeViewHolder holder) {
    }

    @Override
    public void onDetached(EpisodeViewHolder holder) {
    }

    @Override
    public void bind(EpisodeListItem content, EpisodeViewHolder holder, Activity activity, ItemContext itemContext) {

        // Initialize ImageView properties
        SimpleDraweeView mImage = holder.mImage;
        // A thumbnail is requested only when the episode has a valid thumbnail id. Otherwise no
        // image request is made and the view is cleared of a recycled row's image.
        if (StringUtils.isValid(content.getEpisode().getThumbnailId())) {
            new FrescoImage.Builder(mImage)
                    .source(content.getEpisode())
                    .load();
        } else {
            mImage.setController(null);
        }

        // Hide PlayAndActions container
        if (hidePlayAndActions) {
            holder.playButton.setVisibility(View.GONE);
        }

        if (!AppHelpers.isVoiceOverEnabled()) {
            // The row is labelled with the program id only when voice-over is off; with voice-over
            // on, this label is not set here.
            holder.listItem.setContentDescription(content.getEpisode().getProgramData().id);
        }

        ContentData episode = content.getEpisode();

        // primary text
        String episodeFormatStr = TokenTranslationMaps.formatContentData(
                "season_and_episode", episode);
        // A valid token string prefixes the title with a space between them, so prefix "A" and
        // title "B" give "A B". Otherwise the title is shown alone.
        if (StringUtils.isValid(episodeFormatStr)) {
            holder.mPrimaryText.setText(AppHelpers.concatPair(episodeFormatStr, " ")
                    .append(episode.getTitle())
                    .toString());
        } else {
            holder.mPrimaryText.setText(episode.getTitle());
        }

        // Date/Time
        ContentData contentData = content.getEpisode();
        Recording recording = contentData.getRecordingData();
        // Program data must be non-null, since its start and end times are read below without a
        // check.
        ProgramData pData = contentData.getProgramData();
        // Times are scaled by 1000L to milliseconds in long arithmetic. For example, 3,000,000 s
        // becomes 3,000,000,000 ms, which is above Integer.MAX_VALUE.
        String channelFormatStr = TimeFormatUtils.getStartEndTimeInFormatHMMDDYYYYOrDay(
                pData.start_time * 1000L, pData.end_time * 1000L);

        // The expiry note is added only when actions are shown, the recording is completed and its
        // expiry time is non-zero. Otherwise the plain time range is shown.
        if (!hidePlayAndActions
                && RecordingUtils.INSTANCE.isCompletedRecording(recording)
                && recording.expiry_time != 0L) {

            String expirationString = TokenTranslationMaps.formatContentData("recording_expiration_time", contentData);
            String dateAndExpiry = AppHelpers.concatThreeStrings(channelFormatStr, " ", expirationString);
            SpannableString expiryS = new SpannableString(dateAndExpiry);

            // The spans cover the expiration text inside the joined string. With a 10-character
            // time string plus the space, start is 11, and a 15-character expiration gives an end
            // of 26.
            int start = dateAndExpiry.indexOf(expirationString);
            int end = expirationString.length() + start;
            // The comparison also colours day counts of 0 or below.
            if (DateUtils.getNumOfDaysFromNow(recording.expiry_time * 1000L) < 3) {
                // fewer than 3 days left: use the highlight color
                int red = AppUtils.getColor(holder.dateTimeText.getContext(), R.color.highlight);
                // Exclusive on both ends, so text later inserted at the span's edges does not take
                // on the colour.
                expiryS.setSpan(new ForegroundColorSpan(red), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // set it to italic none-the-less
            expiryS.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // BufferType.SPANNABLE keeps the colour and italic spans when the TextView stores the
            // text.
            holder.dateTimeText.setText(expiryS, TextView.BufferType.SPANNABLE);

        } else {
            holder.dateTimeText.setText(channelFormatStr);
        }

        // Where we decide what action to perform on the click
        final ContentData clickedContent = content.getEpisode();
        if (!hidePlayAndActions) {
            holder.playButton.setOnClickListener(new ContentClickListener(this, clickedContent));
        }

        // One listener instance serves both the metadata area and the more-actions button, so both
        // open the same actions for this episode.
        View.OnClickListener moreActionsClickListener = new EpisodeActionClickListener(this, clickedContent);
        holder.metadataContainer.setOnClickListener(moreActionsClickListener);
        holder.moreActionsButton.setOnClickListener(moreActionsClickListener);

        // Set divider
        if (AppManager.isMobile()) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // discontinuity msg
        Recording episodeRecording = content.getEpisode().getRecordingData();
        boolean isDiscontinuedRecording = RecordingUtils.INSTANCE.isDiscontinuedRecording(episodeRecording);
        // Set both ways on each bind, so a recycled row does not keep an earlier episode's notice.
        holder.discontinuityMessage.setVisibility(isDiscontinuedRecording ? View.VISIBLE : View.GONE);

        DebugBadgeHelper.Companion.bindDebugBadges(content.getEpisode(), holder.badgeView);

        // These reads must come after all texts and the notice visibility are set above, since the
        // summary is built from what the views now show.
        String primaryText = holder.mPrimaryText.getText().toString();
        String secondaryText = holder.dateTimeText.getText().toString();
        // A hidden notice contributes an empty string in place of its text.
        String tertiaryText = holder.discontinuityMessage.getVisibility() == View.GONE ?
                "" :
                holder.discontinuityMessage.getText().toString();
        String accessibilityText = StringUtils.listToSpacedString(primaryText,
                secondaryText, tertiaryText);

        // The summary goes to the play button when it is VISIBLE or INVISIBLE. It goes to the
        // image only when the play button is GONE, which is always the case when
        // hidePlayAndActions is set, and the image is then marked important for accessibility.
        if (holder.playButton.getVisibility() == View.GONE) {
            holder.mImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            holder.mImage.setContentDescription(accessibilityText);
        } else {
            holder.playButton.setContentDescription(accessibilityText);
        }
    }

    @Override
    public EpisodeViewHolder createViewHolder(ViewGroup parent) {
        View view = AppHelpers.inflateLayout(parent, R.layout.recording_episode_list_item, parent, false);
        return new EpisodeViewHolder(view);
    }

    /**
     * Each view is looked up once when the holder is created, and bind reuses these fields every
     * time the row is recycled.
     */
    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout listItem;
        public SimpleDraweeView mImage;
        public View metadataContainer;
        public View playButton;
        public TextView mPrimaryText;
        public TextView dateTimeText;
        public BadgeView badgeView;
        public ImageButton moreActionsButton;
        public TextView discontinuityMessage;
        public View divider;

        public EpisodeViewHolder(View v) {
            super(v);
            listItem = (RelativeLayout) v.findViewById(R.id.recording_episode_list_item);
            mImage = (SimpleDraweeView) v.findViewById(R.id.recording_episode_thumb);
            metadataContainer = v.findViewById(R.id.recording_episode_metadata);
            playButton = v.findViewById(R.id.play_btn);
            mPrimaryText = (TextView) v.findViewById(R.id.recording_episode_primary_title);
            dateTimeText = (TextView) v.findViewById(R.id.recording_episode_date_time);
            divider = v.findViewById(R.id.episode_list_divider);
            badgeView = (BadgeView) v.findViewById(R.id.badge_view);
            discontinuityMessage = (TextView) v.findViewById(R.id.recording_discontinuity_msg);
            moreActionsButton = (ImageButton) v.findViewById(R.id.recordings_more_actions_button);
        }
    }
}
