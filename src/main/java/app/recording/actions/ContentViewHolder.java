/*
 * Lets ContentPresenter fill a row through accessor methods, so any view class implementing them
 * can serve as the row.
 */
package app.recording.actions;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of a content row that ContentPresenter fills. */
public interface ContentViewHolder {
    RelativeLayout contentLayout();

    ImageView logo();

    TextView quality();

    TextView rating();

    Button recordButton();

    TextView subtitle();

    TextView title();
}
