/*
 * Decides from content and its playback authorization whether the content can be played, and lists
 * the ways to watch it when there are several. resolve returns the code. showPlayOptions overrides
 * the PlaybackErrorPresenter hook for code 2 and builds a dialog holding a list of options. The
 * activity given at construction serves two roles: it is the context the parent gets, and it hosts
 * the list and the dialog.
 */
package app.playback.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.core.config.dictionary.ClientDictionary;
import app.dialogs.DialogManager;
import app.media.PlaybackAuthorization;
import app.playback.ui.PlaybackOptionPresenter;

/**
 * Resolves whether content can be played from a screen, and tells the user why not: the
 * backend's resolution code (PlaybackErrorPresenter's codes 1-9), or code 2 for content that can
 * be watched several ways, whose options are then listed to choose from.
 */
public class PlaybackResolutionPresenter extends PlaybackErrorPresenter {

    /**
     * These are the codes resolve returns when the authorization carries no error. PLAY_OPTIONS
     * has the same value 2 as the parent's matching code.
     */
    public static final int RESOLVED = 0;
    public static final int PLAY_OPTIONS = 2;

    public final Activity activity;

    public PlaybackResolutionPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /** 0 when the content plays as it is; else the code of onResolutionError. */
    public int resolve(ContentData content, PlaybackAuthorization authorization) {
        // An authorization error takes precedence, so content with several options but a failed
        // authorization still reports the error code. A null authorization counts as no error.
        if (authorization != null && authorization.error != null) {
            return authorization.error.code;
        }
        // Only more than one option is a choice. Three options give 2, while a single option or an
        // empty list gives 0.
        return content.getPlaybackOptions().size() > 1 ? PLAY_OPTIONS : RESOLVED;
    }

    /** The ways the content can be watched, one row each; a row plays its option. */
    @Override
    public void showPlayOptions(ContentData content) {
        List<ContentData> options = content.getPlaybackOptions();
        // One presenter creates and binds every row. Whether the content is a live programme is
        // fixed for all rows when the dialog opens.
        PlaybackOptionPresenter presenter = new PlaybackOptionPresenter(content.representsLiveProgram());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<PlaybackOptionPresenter.PlaybackOptionViewHolder>() {
            @Override
            public PlaybackOptionPresenter.PlaybackOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return presenter.createViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(PlaybackOptionPresenter.PlaybackOptionViewHolder holder, int position) {
                // Each row is bound to the option at its position in the list read above, so the
                // row count and the bound items come from the same list.
                presenter.bind(options.get(position), holder, activity, null);
            }

            @Override
            public int getItemCount() {
                return options.size();
            }
        });
        // The title comes from the client dictionary and the list is the whole body of the dialog;
        // no buttons are added.
        DialogManager.getInstance().showDialog(new AlertDialog.Builder(activity)
                .setTitle(ClientDictionary.getInstance().getString(R.string.playback_options_title))
                .setView(list)
                .create());
    }
}
