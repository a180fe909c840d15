/*
 * Accessors for the views of a content row, so binders work against the row without knowing how
 * its views are found. separator and contentLayout are not touched by ContentItemBinder's bind.
 */
package app.core.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of a content row (R.layout.playback_option_item) that ContentItemBinder fills.
 */
public interface ContentItemView {
    TextView title();

    TextView subtitle();

    TextView discontinuityText();

    TextView startTime();

    TextView quality();

    TextView rating();

    ProgressBar progressBar();

    Button inHomeBtn();

    ImageButton playBtn();

    View separator();

    View contentLayout();

    ImageView logo();
}
