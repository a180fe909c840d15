/*
 * Play action for a single piece of content, which either starts it normally or, when built with
 * restart set, plays it from the beginning. It adapts the play tile's progress bar and
 * accessibility descriptions to that mode. startPlay routes the request: a past program can first
 * raise a confirmation dialog, a restart needs content that can seek to its start, and any other
 * play goes to PlaybackFlowLauncher.startPlaybackFlow.
 */
package app.playback.startup;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.ToastHelper;

import app.tv.client.modules.core.actions.ContentMetadata;
import app.tv.client.modules.core.actions.PlayAction;
import app.tv.client.modules.core.actions.PlayActionViewHolder;
import app.core.diagnostics.DiagnosticCode;
import app.utils.AppUtils;
import app.ui.dialog.MessageDialog;
import app.tv.client.modules.playback.PlayerContext;
import com.sparklight.tv.platform.R;
import app.tv.client.modules.playback.screens.ScreenHost;
import app.tv.client.modules.playback.startup.flow.PlaybackFlowLauncher;
import app.util.StringUtils;

/**
 * ContentPlayAction allows to define the action to be performed when playing a single content.
 */
public class ContentPlayAction extends PlayAction {

    public final PlayerContext playerContext;
    public final boolean restart;
    public final ScreenHost host;

    public ContentPlayAction(ScreenHost host, PlayerContext playerContext, boolean restart) {
        this.host = host;
        this.playerContext = playerContext;
        this.restart = restart;
    }

    @Override
    public void updateProgressIndicator(PlayActionViewHolder viewHolder, ContentData contentData) {
        // A restart plays from the start, so the progress bar is hidden instead of letting the
        // base class update it.
        if (restart) {
            viewHolder.progressBar().setVisibility(View.GONE);
        } else {
            super.updateProgressIndicator(viewHolder, contentData);
        }
    }

    @Override
    public void updateAccessibilityText(PlayActionViewHolder viewHolder, ContentMetadata contentMetaData) {

        // The subtitle description joins title, secondary text, quality, rating, the on-label with
        // the channel name, and discontinuity text, separated by ':' entries; the title
        // description below reuses it.
        viewHolder.subtitle().setContentDescription(StringUtils.listToSpacedString(contentMetaData.getTitleText(),
                ":", contentMetaData.getSecondaryText(), ":",
                contentMetaData.getQualityText(), ":", contentMetaData.getRating(),
                ":", DiagnosticCode.getString(R.string.accessibility_on), contentMetaData.getChannelName(),
                ":", contentMetaData.getDiscontinuityText()));

        // Nested ternary: purchased content gets the subscribed label only when
        // AppUtils.showUnSubscribedContent() is true, otherwise an empty string; unpurchased
        // content always gets the subscription-required label.
        final String content = contentMetaData.isPurchased() ?
                AppUtils.showUnSubscribedContent() ? DiagnosticCode.getString(R.string.subscribed_text) : "" :
                DiagnosticCode.getString(R.string.subscription_required_text);

        // Content that is not OOH playable adds the playback overlay home string; otherwise an
        // empty entry is passed.
        viewHolder.title().setContentDescription(StringUtils.listToSpacedString(content,
                DiagnosticCode.getString(R.string.play_button_title),
                viewHolder.subtitle().getContentDescription(),
                !contentMetaData.isOOHPlayable() ? DiagnosticCode.getString(R.string.playback_overlay_home) : ""
        ));
    }

    @Override
    public boolean isRestart() {
        return restart;
    }

    @Override
    public void startPlay(ContentData contentData, boolean alertBeforePlay) {

        // With alertBeforePlay set, a past program shows a confirmation dialog and returns without
        // playing; PastProgramAlertListener gets this action so it can act on the button result.
        if (alertBeforePlay && contentData.isPastProgram()) {

            final MessageDialog.ConfirmationDialogBuilder builder
                    = new MessageDialog.ConfirmationDialogBuilder();
            builder.title(R.string.program_not_airing_alert_tile)
                    .diagnosticCode(new DiagnosticCode("MED").withAuxCode(29))
                    .positiveButtonText(R.string.playback_options_alert_ok_btn)
                    .zoomableButton(true)
                    .buttonListener(new PastProgramAlertListener(this)).show();
            return;
        }

        if (restart) {
            // A restart needs content that can seek to its start; otherwise a toast with the
            // asset-not-available message is shown and nothing plays.
            if (!contentData.canContentSeekToStart()) {
                ToastHelper.show(host.getActivity(),
                        DiagnosticCode.getString(R.string.asset_not_available),
                        7L);
            } else {
                PlaybackFlowLauncher.restartPlaybackFlow(contentData, host, playerContext);
            }
        } else {
            PlaybackFlowLauncher.startPlaybackFlow(contentData, host, playerContext, true);
        }

    }
}
