/*
 * Fills a BaseModuleHolder from a ContentData and wires its two tap targets. bind reads the item's
 * metadata lines once, hands the image to bindImage, and passes each text view through line and
 * setText. Both tap listeners call logTile before navigating, so the analytics context is filled
 * before the details or playback screen opens. Any view getter of the holder may return null, and
 * each step checks for that.
 */
package app.tv.client.common.ui.presenter.list.binder;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.FrescoImage;

import java.util.List;

import app.analytics.Analytics;
import app.core.modules.ItemContext;
import app.core.util.ImageLoadListener;
import app.log.AnalyticsLogger;
import app.media.client.main.core.navigation.ClientInfo;
import app.playback.ui.PlaybackNavigator;
import app.tv.client.common.core.model.module.ModuleModel;
import app.ui.module.BaseModule;
import app.ui.module.BaseModuleHolder;

/**
 * Binds one item to a cell through the holder's getters (a view the holder does not have is
 * skipped): the image, the text lines (primary = the first metadata line, primary title = the
 * title, secondary and tertiary = the next lines), the play badge, and the taps: the details
 * target opens the item's details, the playback target starts it. Both taps log the tile first,
 * with the cell's index in its row and the row it sits in.
 */
public class CellBinder {

    public void bind(final ContentData item, final BaseModuleHolder holder, final Activity activity, final ItemContext itemContext) {
        // Index 0 feeds the primary view, 1 the secondary and 2 the tertiary; with a single line,
        // the secondary and tertiary views are hidden.
        List<String> lines = item.formatMetadata();
        bindImage(item, holder);
        setText(holder.getPrimary(), line(lines, 0));
        setText(holder.getPrimaryTitle(), item.getTitle());
        setText(holder.getSecondary(), line(lines, 1));
        setText(holder.getTertiary(), line(lines, 2));
        if (holder.getPlayLockIcon() != null) {
            holder.getPlayLockIcon().setVisibility(View.VISIBLE);
        }
        View details = holder.getDetailsNavigationView();
        if (details != null) {
            // setOnClickListener replaces the previous listener, so a rebound holder taps through
            // to its new item and context.
            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logTile(item, holder, itemContext);
                    ClientInfo.goToDetails(activity, item);
                }
            });
        }
        View playback = holder.getPlaybackNavigationView();
        if (playback != null) {
            playback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logTile(item, holder, itemContext);
                    PlaybackNavigator.goToPlaybackDetails(activity, item);
                }
            });
        }
    }

    /** The image; the placeholder text (the title) shows until the final image is set. */
    public void bindImage(ContentData item, BaseModuleHolder holder) {
        ImageView image = holder.getImageView();
        if (image == null) {
            return;
        }
        // The placeholder is made visible on every bind, so a reused holder shows the new title
        // until the new image arrives. onSubmit does nothing, so if no final image is ever set,
        // the title stays.
        final TextView placeholder = holder.getPlaceHolderInfoTxt();
        if (placeholder != null) {
            placeholder.setText(item.getTitle());
            placeholder.setVisibility(View.VISIBLE);
        }
        new FrescoImage.Builder(image).source(item)
                .listener(new ImageLoadListener() {
                    @Override
                    public void onSubmit(String url, Object callerContext) {
                    }

                    @Override
                    public void onFinalImageSet(String url, Object imageInfo, Animatable animatable) {
                        if (placeholder != null) {
                            placeholder.setVisibility(View.GONE);
                        }
                    }
                })
                .load();
    }

    /** Records which tile of which row was picked, for the details or playback events that follow. */
    public void logTile(ContentData item, BaseModuleHolder holder, ItemContext itemContext) {
        String moduleTitle = "";
        // These defaults cover a context that is not a ModuleViewHolder, including null: an empty
        // module title and row -1. A PageAdapter whose logging decorator was never set gives
        // exactly that.
        int row = -1;
        if (itemContext instanceof BaseModule.ModuleViewHolder) {
            BaseModule.ModuleViewHolder module = (BaseModule.ModuleViewHolder) itemContext;
            row = module.getModulePosition();
            ModuleModel model = module.getModule();
            if (model != null && model.getTitle() != null) {
                moduleTitle = model.getTitle();
            }
        }
        // The index is the holder's item position, which PageAdapter sets to the data position, so
        // a page in a cyclic pager logs its real item index.
        int index = holder.getItemPosition();
        // Both fill calls run before logTileInfo, so the logged tile carries this item's row,
        // index, type and title.
        Analytics.fillNavigationInfo(moduleTitle, String.valueOf(row), index, "", "", item.getRefType(), item.getTitle());
        Analytics.fillContentInfo(item, moduleTitle);
        Analytics.logTileInfo();
        AnalyticsLogger.getLog().getNavigationInfo().updateTileInfo(index, item.getRefType(), item.getTitle());
    }

    public static String line(List<String> lines, int index) {
        // A null list or an index past its end gives null; for the list ["A"], index 1 yields
        // null.
        return lines != null && index < lines.size() ? lines.get(index) : null;
    }

    /** Sets the text; a missing line hides the view. */
    public static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // An empty string hides the view just as null does; the text is set first, so a hidden
        // view still holds it.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
