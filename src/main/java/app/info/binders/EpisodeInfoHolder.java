/*
 * Read-only access to the info-row views of an episode. EpisodeInfoBinder reads all of them except
 * the progress bar and the inline player group.
 */
package app.info.binders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of an episode's info row that EpisodeInfoBinder fills: the series title, the episode's
 * own name and the rest of a movie's; a getter answers null for a view the layout lacks.
 */
public interface EpisodeInfoHolder {

    TextView getInfoCastCrewView();

    View getInfoDescriptionArea();

    TextView getInfoDescriptionView();

    TextView getInfoEpisodeName();

    ImageView getInfoLandscapeImageView();

    TextView getInfoMetadataView();

    /**
     * Together with the width, passed to InfoViews.bindImages as the size requested for the poster
     * image.
     */
    int getInfoPosterImageHeight();

    ImageView getInfoPosterImageView();

    int getInfoPosterImageWidth();

    ProgressBar getInfoProgressBarView();

    TextView getInfoSeeMoreView();

    ViewGroup getInlinePlayerViewGroup();

    TextView getInfoTitleView();

    ImageView getNetworkLogo();
}
