/*
 * Read-only access to the info-row views of a movie, with the same views as EpisodeInfoHolder
 * minus the episode name; the inline player group has a different getter name here.
 */
package app.info.binders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of a movie's info row that MovieInfoBinder fills; a getter answers null for a view
 * the layout lacks.
 */
public interface InfoHolder {

    TextView getInfoCastCrewView();

    View getInfoDescriptionArea();

    TextView getInfoDescriptionView();

    ImageView getInfoLandscapeImageView();

    TextView getInfoMetadataView();

    int getInfoPosterImageHeight();

    ImageView getInfoPosterImageView();

    int getInfoPosterImageWidth();

    ProgressBar getInfoProgressBarView();

    TextView getInfoSeeMoreView();

    ViewGroup getInfoInlinePlayerViewGroup();

    TextView getInfoTitleView();

    ImageView getNetworkLogo();
}
