/*
 * Renders the post-roll picker into a given root: the constructor wires the close button, and bind
 * rebuilds one clickable row per option from a PostRollInfo. A row click writes the choice into
 * that same PostRollInfo before calling select, so the host reads the new value from it, and only
 * then calls close.
 */
package app.recording.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sparklight.tv.platform.R;

import app.core.config.dictionary.ClientDictionary;

/**
 * The extra-time picker's views: one row per choice (the selected one marked) and a close
 * button. A row sets the choice, reports it (select) and closes the picker.
 */
public class PostRollOverlayView {

    /** What the picker's host does on a choice and on close. */
    public interface OverlayCallback {
        void close();

        void select();
    }

    public final ViewGroup root;
    public final OverlayCallback callback;
    public final ViewGroup options;

    public PostRollOverlayView(ViewGroup root, OverlayCallback callback) {
        this.root = root;
        this.callback = callback;
        this.options = root.findViewById(R.id.post_roll_options);
        root.findViewById(R.id.post_roll_close).setOnClickListener(v -> callback.close());
    }

    public void bind(final PostRollInfo info) {
        // Cleared first so binding again replaces the rows instead of adding a second set.
        options.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        for (final int minutes : info.getOptions()) {
            // Inflated with attachToRoot false so the options container's layout params apply,
            // then added by addView.
            TextView row = (TextView) inflater.inflate(R.layout.overlay_option_item, options, false);
            row.setText(label(minutes));
            row.setSelected(minutes == info.getSelectedPostRoll());
            row.setOnClickListener(v -> {
                info.setSelectedPostRoll(minutes);
                callback.select();
                callback.close();
            });
            options.addView(row);
        }
    }

    /** "No extra time", "5 minutes", ... */
    public static String label(int minutes) {
        ClientDictionary dictionary = ClientDictionary.getInstance();
        // 0 uses the "none" string; any other value fills the minutes string with it as the
        // argument, e.g. 15.
        return minutes == 0 ? dictionary.getString(R.string.post_roll_none)
                : dictionary.getString(R.string.post_roll_minutes, minutes);
    }
}
