/*
 * Binds small landscape list rows. The holder looks up a thumbnail area with an image and a play
 * icon, a text area and three metadata lines, and bind passes all of the work to a plain
 * CellBinder. Unlike the poster cells, this presenter sets no content description or tag. It also
 * splits navigation, returning the text area for details and the image for playback.
 */
package app.ui.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.core.modules.ItemContext;
import app.ui.adapter.BaseAdapter2;
import app.tv.client.common.ui.presenter.list.binder.CellBinder;
import app.ui.module.BaseModuleHolder;

public class SmallLandscapeListPresenter extends BaseAdapter2<ContentData, SmallLandscapeListPresenter.SmallLandscapeListHolder> {
    public CellBinder cellBinder = new CellBinder();

    @Override
    public int getSpanCountResourceInt() {
        // Returns the id of the integer resource that holds the span count.
        return R.integer.module_small_landscape_list_spancount;
    }

    @Override
    public SmallLandscapeListHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_small_landscape_list_item, parent, false);
        return new SmallLandscapeListHolder(view);
    }

    @Override
    public void bind(ContentData content, SmallLandscapeListHolder holder, Activity activity, ItemContext context){
        // All view population is left to cellBinder; this presenter adds nothing of its own.
        cellBinder.bind(content, holder, activity, context);
    }

    public static class SmallLandscapeListHolder extends BaseModuleHolder {

        public View mImageArea;
        public ImageView mImage;
        public ImageView mPlayIcon;

        public View mTextArea;

        public TextView mPrimaryText;
        public TextView mSecondaryText;
        public TextView mTertiaryText;

        public SmallLandscapeListHolder(View view) {
            super(view);

            mImageArea = view.findViewById(R.id.cell_area_thumb);
            mImage = view.findViewById(R.id.cell_thumb);
            mPlayIcon = view.findViewById(R.id.cell_icon_play);

            mTextArea = view.findViewById(R.id.cell_area_txt);
            mPrimaryText = view.findViewById(R.id.primary_metadata);
            mSecondaryText = view.findViewById(R.id.secondary_metadata);
            mTertiaryText = view.findViewById(R.id.tertiary_metadata);
        }

        @Override
        public View getDetailsNavigationView() {
            // The text area is returned as the details target and the image as the playback
            // target, giving the row two distinct navigation views.
            return mTextArea;
        }

        @Override
        public View getPlaybackNavigationView() {
            return mImage;
        }

        @Override
        public ImageView getImageView() {
            return mImage;
        }

        @Override
        public ImageView getPlayLockIcon() {
            // The play icon is exposed through getPlayLockIcon, so whatever the base holder does
            // with that icon acts on this view.
            return mPlayIcon;
        }

        @Override
        public TextView getPrimary() {
            return mPrimaryText;
        }

        @Override
        public TextView getSecondary() {
            return mSecondaryText;
        }

        @Override
        public TextView getTertiary() {
            return mTertiaryText;
        }
    }
}
