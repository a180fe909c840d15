/*
 * Inflates a content info overlay, keeps its child views in a holder, and fills them from a
 * ContentData through a ContentInfoBinder. createItemVH supplies the holder that bind then
 * populates. After binding, bind registers a one-shot global layout listener. That listener checks
 * whether the measured info panel, minus the status bar height, is at least the device height, and
 * if so pins the panel to the top of its FrameLayout parent.
 */
package app.detail.episode;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.overlay.ContentInfoBinder;
import app.overlay.ContentInfoHolder;
import app.utils.AppUtils;

public class ContentOverlayPresenter {
    /**
     * One binder instance serves every bind call made on this presenter.
     */
    public ContentInfoBinder infoBinder = new ContentInfoBinder();

    /**
     * Looks up each overlay child once by id so the binder reaches them through the
     * ContentInfoHolder getters; an id absent from the inflated layout leaves its field null.
     */
    public static class ContentInfoViewHolder implements ContentInfoHolder {
        public View view;
        public LinearLayout infoLayout;
        public ImageView providerLogo;
        public LinearLayout castLayout;
        public TextView castTextView;
        public TextView categoryView;
        public TextView descriptionView;
        public TextView directorHeaderView;
        public TextView directorView;
        public TextView episodeTitleView;
        public TextView titleView;

        public ContentInfoViewHolder(View view) {
            this.view = view;

            infoLayout = this.view.findViewById(R.id.content_info_layout);
            titleView = this.view.findViewById(R.id.content_title_text);

            categoryView = this.view.findViewById(R.id.content_category_info_text);
            descriptionView = this.view.findViewById(R.id.content_description_text);
            directorHeaderView = this.view.findViewById(R.id.content_director_header);
            directorView = this.view.findViewById(R.id.content_director_text);
            castLayout = this.view.findViewById(R.id.content_cast);
            castTextView = this.view.findViewById(R.id.content_cast_text);
            episodeTitleView = this.view.findViewById(R.id.content_episode_title_text);
            providerLogo = this.view.findViewById(R.id.img_network_logo);
        }

        @Override
        public TextView getCategoryInfo() {
            return categoryView;
        }

        @Override
        public TextView getContentCastInfoText() {
            return castTextView;
        }

        @Override
        public LinearLayout getContentCastLayout() {
            return castLayout;
        }

        @Override
        public TextView getContentDescriptionInfo() {
            return descriptionView;
        }

        @Override
        public TextView getContentDirectorHeader() {
            return directorHeaderView;
        }

        @Override
        public TextView getContentDirectorInfoText() {
            return directorView;
        }

        @Override
        public TextView getContentEpisodeTitleInfo() {
            return episodeTitleView;
        }

        @Override
        public ImageView getContentProviderLogo() {
            return providerLogo;
        }

        @Override
        public TextView getContentTitleInfo() {
            return titleView;
        }
    }

    public static ContentInfoViewHolder createItemVH(Context context, ViewGroup viewGroup) {
        // With attachToRoot false the view gets layout params from viewGroup but is not added to
        // it, so the caller must attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.content_info_overlay, viewGroup, false);

        return new ContentInfoViewHolder(view);
    }

    public void bind(final ContentData contentData, final ContentInfoViewHolder contentInfoVH, final Context context) {
        // Content is bound before the layout listener is added so the coming layout pass measures
        // the filled panel.
        this.infoBinder.bindInfoView(contentInfoVH, contentData);

        contentInfoVH.infoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the height check runs once
                // per bind instead of on every later layout pass of the tree.
                contentInfoVH.infoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int statusBarHeight = AppUtils.getStatusbarHeight(context);

                // Example: measured height 2000, status bar 80, device height 1920 gives 1920 >=
                // 1920, so the panel is top-aligned; a measured height of 1990 gives 1910 and
                // leaves gravity unchanged.
                if ((contentInfoVH.infoLayout.getMeasuredHeight() - statusBarHeight) >= AppUtils.getDeviceHeight(context)) {
                    // The cast requires infoLayout's parent to be a FrameLayout; any other parent
                    // type throws ClassCastException here.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentInfoVH.infoLayout.getLayoutParams();

                    // Setting the params again requests a new layout, so the panel moves to the
                    // parent's top edge.
                    params.gravity = Gravity.TOP;
                    contentInfoVH.infoLayout.setLayoutParams(params);
                }
            }
        });
    }
}
