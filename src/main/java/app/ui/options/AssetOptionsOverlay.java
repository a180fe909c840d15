/*
 * Builds an options overlay with two vertical content lists: subscribed items and, when allowed,
 * unsubscribed ones that need a subscription. createVH inflates the layout and caches its views in
 * an OverlayViewHolder. setupUI then fills that holder from two data lists, turning each entry
 * into a ContentItem through the subclass's createItem and wrapping the items in ContentAdapters.
 * The visibility flag, item lists and adapters are kept as fields, so a second setupUI call
 * overwrites them. Section headings get accessibility descriptions ending in a dictionary heading
 * suffix.
 */
package app.ui.options;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.FullyExpandedRecyclerView;
import com.sparklight.tv.platform.R;

import app.utils.AppUtils;
import app.core.config.dictionary.ClientDictionary;
import app.client.shared.connect.ui.content.ContentAdapter;
import app.ui.content.ContentItem;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AssetOptionsOverlay {

    /**
     * Holds all overlay views
     */
    public static class OverlayViewHolder {
        public View view;

        public LinearLayout unsubscribedTitleContainer, unsubscribedContainer;
        public TextView subscribedTitle, unsubscribedTitle, unsubscribedSubtitle;
        public View mOptionsContainer;
        public View mSpinner;
        public ImageButton mCloseButton;
        public FullyExpandedRecyclerView subscribedList, unsubscribedList;

        /**
         * Constructor which brings all the view of the input view into this holder
         *
         * @param view base inflated view
         */
        public OverlayViewHolder(View view) {
            // Each view is looked up once here, so setupUI can toggle them without more
            // findViewById calls; an id missing from assets_options_overlay leaves its field null.
            this.view = view;
            mOptionsContainer = view.findViewById(R.id.playback_overlay_list_layout);

            subscribedTitle = view.findViewById(R.id.playback_overlay_subscribed_title);
            unsubscribedTitle = view.findViewById(R.id.playback_overlay_unsubscribed_title);
            unsubscribedSubtitle = view.findViewById(R.id.playback_overlay_unsubscribed_subtitle);
            unsubscribedTitleContainer = view.findViewById(R.id.options_overlay_unsubscribed_title_container);

            subscribedList = view.findViewById(R.id.playback_overlay_list_subscribed);
            unsubscribedList = view.findViewById(R.id.playback_overlay_list_unsubscribed);

            LinearLayout subscribedContainer = view.findViewById(R.id.subscribed_container);
            unsubscribedContainer = view.findViewById(R.id.unsubscribed_container);
            mCloseButton = view.findViewById(R.id.playback_overlay_btn_close);
            mSpinner = view.findViewById(R.id.options_spinner);

        }

    }

    /**
     * Adapters and items are created in setupUI and stay null for any section that was never
     * filled.
     */
    public ContentAdapter subscribedAdapter, unsubscribedAdapter;
    public List<ContentItem> subscribedItems, unsubscribedItems;
    /**
     * True when the unsubscribed section may show; computed in setupUI.
     */
    public boolean unsubscribedVisible;

    public AssetOptionsOverlay() {
    }

    /**
     * Create Options overlay view holder
     *
     * @param context for layout inflater
     * @param parent  for layout inflater
     * @return the inflated options overlay
     */
    public static OverlayViewHolder createVH(Context context, ViewGroup parent) {
        // attachToRoot is false, so the caller must add the returned view to parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.assets_options_overlay, parent, false);
        return new OverlayViewHolder(view);
    }

    /**
     * Creates the list item for the given content, provided by subclass.
     *
     * @param data content shown by the item
     * @return new instance of ContentItem
     */
    public abstract ContentItem createItem(ContentData data);

    /**
     * Initialize overlay with data from the controller
     *
     * @param subscribedData List of subscribed items.
     * @param additionalData List of unsubscribed items.
     * @param holder         holder for all views in this view
     * @param activity       used as a context
     */
    public void setupUI(List<ContentData> subscribedData, List<ContentData> additionalData,
                        OverlayViewHolder holder, Activity activity) {

        ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();

        //fill in additional content screen items
        holder.unsubscribedSubtitle.setText(clientDictionary.getString(R.string.subscription_required_subtitle));

        // Starts true only if the app setting allows unsubscribed content and
        // StringUtils.hasFirstItem accepts additionalData.
        unsubscribedVisible = AppUtils.showUnSubscribedContent() && StringUtils.hasFirstItem(additionalData);

        // With no subscribed data, the flag is forced true and the subscribed section is hidden,
        // so the overlay falls back to the unsubscribed list even when the app setting would hide
        // it. For example, empty subscribed data with three additional items shows only those
        // three, and the subscribed title and list are gone.
        if (StringUtils.isEmpty(subscribedData)) {
            unsubscribedVisible = true;
            holder.subscribedTitle.setVisibility(View.GONE);
            holder.subscribedList.setVisibility(View.GONE);
        } else {
            // The subscribed heading appears only when the unsubscribed section may also appear;
            // with a single section, the list stands without a title.
            holder.subscribedTitle.setVisibility(unsubscribedVisible ? View.VISIBLE : View.GONE);

            if (unsubscribedVisible) {
                String accessibilityTitleDesc;
                String accessibilitySuffix = clientDictionary.getString(R.string.accessibility_heading);
                // For example, heading text "Watch" and suffix "heading" give the description
                // "Watch heading".
                accessibilityTitleDesc = String.format("%s %s", holder.subscribedTitle.getText(), accessibilitySuffix);
                holder.subscribedTitle.setContentDescription(accessibilityTitleDesc);
            }

            //fill in collection
            holder.subscribedList.setVisibility(View.VISIBLE);
            holder.subscribedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            // A new list is made on each call; createItem runs once per entry, in input order.
            subscribedItems = new ArrayList<ContentItem>();
            for (ContentData data : subscribedData) {
                subscribedItems.add(createItem(data));
            }
            subscribedAdapter = new ContentAdapter(subscribedItems, activity);
            holder.subscribedList.setAdapter(subscribedAdapter);
        }


        // Both checks are needed, because forcing visibility above does not guarantee any
        // additional data.
        if (!StringUtils.isEmpty(additionalData) && unsubscribedVisible) {
            //fill in unsubscribed list
            holder.unsubscribedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            unsubscribedItems = new ArrayList<ContentItem>();
            for (ContentData data : additionalData) {
                unsubscribedItems.add(createItem(data));
            }
            unsubscribedAdapter = new ContentAdapter(unsubscribedItems, activity);
            holder.unsubscribedList.setAdapter(unsubscribedAdapter);

            // All four unsubscribed views are switched on together here and off together in the
            // else branch, so the section never shows in part.
            holder.unsubscribedContainer.setVisibility(View.VISIBLE);
            holder.unsubscribedTitle.setVisibility(View.VISIBLE);
            holder.unsubscribedList.setVisibility(View.VISIBLE);
            holder.unsubscribedSubtitle.setVisibility(View.VISIBLE);
            String accessibilityTitleDesc;
            String accessibilitySuffix = clientDictionary.getString(R.string.accessibility_heading);
            // Joins title, subtitle and suffix with spaces, so "Extras", "Subscription required"
            // and "heading" become "Extras Subscription required heading".
            accessibilityTitleDesc = String.format("%s %s %s", holder.unsubscribedTitle.getText(), holder.unsubscribedSubtitle.getText(), accessibilitySuffix);
            holder.unsubscribedTitleContainer.setContentDescription(accessibilityTitleDesc);
        } else {
            // Covers both an empty additional list and a disallowed section; if the subscribed
            // data was also empty, neither list is shown.
            holder.unsubscribedTitle.setVisibility(View.GONE);
            holder.unsubscribedSubtitle.setVisibility(View.GONE);
            holder.unsubscribedList.setVisibility(View.GONE);
            holder.unsubscribedContainer.setVisibility(View.GONE);
        }
    }
}
