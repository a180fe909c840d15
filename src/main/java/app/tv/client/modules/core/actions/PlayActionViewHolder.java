/*
 * Lets PlayAction bind any card layout: an implementation returns its views, and bind fills them
 * and wires the play button.
 */
package app.tv.client.modules.core.actions;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of a card that plays one item: its texts, its watched-progress bar and its play button. */
public interface PlayActionViewHolder {

    TextView title();

    TextView subtitle();

    ProgressBar progressBar();

    View playButton();
}
