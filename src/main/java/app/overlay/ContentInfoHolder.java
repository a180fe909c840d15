/*
 * Lets ContentInfoBinder fill the overlay without knowing its layout. The cast row is one
 * LinearLayout, while the director header and text are separate TextViews.
 */
package app.overlay;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the full-description overlay that ContentInfoBinder fills.
 */
public interface ContentInfoHolder {

    TextView getCategoryInfo();

    TextView getContentCastInfoText();

    LinearLayout getContentCastLayout();

    TextView getContentDescriptionInfo();

    TextView getContentDirectorHeader();

    TextView getContentDirectorInfoText();

    TextView getContentEpisodeTitleInfo();

    ImageView getContentProviderLogo();

    TextView getContentTitleInfo();
}
