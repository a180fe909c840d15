/*
 * Read-only access to the header-row views of a series. SeriesInfoViewBinder asks each getter once
 * per bind and passes the views on to InfoViews, which skips any that are null.
 */
package app.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a series' header row that SeriesInfoViewBinder fills.
 */
public interface SeriesInfoView {

    TextView getGeneralInfoView();

    TextView getInfoCastCrewView();

    View getInfoDescriptionArea();

    TextView getInfoDescriptionView();

    ImageView getInfoLandscapeImageView();

    /**
     * Together with the width, passed to InfoViews.bindImages as the size requested for the poster
     * image.
     */
    int getInfoPosterImageHeight();

    ImageView getInfoPosterImageView();

    int getInfoPosterImageWidth();

    TextView getInfoSeeMoreView();

    TextView getInfoTitleView();

    ImageView getNetworkLogo();
}
