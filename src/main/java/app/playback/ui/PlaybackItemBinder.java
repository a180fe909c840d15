/*
 * Binds a playback option row: builds a spoken content description from the item's metadata and
 * progress. On play, it either warns that a live program is no longer airing or opens the playback
 * details. It never reports itself startable.
 */
package app.playback.ui;

import android.app.Activity;

import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.core.diagnostics.DiagnosticCode;
import app.core.item.ContentItemBinder;
import app.core.item.ContentItemView;
import app.tv.client.modules.core.actions.ContentMetadata;
import app.log.AnalyticsLogger;
import app.core.ui.alert.ConfirmationDialog;
import app.dialogs.DialogManager;
import app.util.StringUtils;

public class PlaybackItemBinder extends ContentItemBinder {

    /**
     * This is passed to the navigator and is fixed per binder, while startPlay's liveEnabled comes
     * from each clicked item.
     */
    public boolean liveProgram;
    public Activity activity;

    public PlaybackItemBinder(Activity activity, boolean liveProgram){
        this.activity = activity;
        this.liveProgram = liveProgram;
    }

    @Override
    public void bindDetails(ContentItemView view, ContentMetadata content) {
        String percentage = "";
        // Integer percent of progress. For example, progress 45 of max 60 gives 4500 / 60 = 75.
        // Multiplying before dividing keeps small fractions from truncating to 0.
        int completion = view.progressBar().getProgress() * 100/ view.progressBar().getMax();
        String rating = DiagnosticCode.getString(R.string.accessibility_rated) + " " + content.getRating();
        String channel = StringUtils.isEmpty(content.getChannelName()) ? "" : DiagnosticCode.getString(R.string.accessibility_on) + " " + content.getChannelName();
        // At 0 percent no completion phrase is added, and the empty string stays in the
        // description.
        if (completion > 0) {
            percentage = completion + DiagnosticCode.getString(R.string.percentage_symbol) + " " + DiagnosticCode.getString(R.string.accessibility_completed);
        }

        view.contentLayout().setContentDescription(StringUtils.listToSpacedString(
                content.getTitleText(),
                content.getSecondaryText(),
                content.getQualityText(),
                rating,
                channel,
                percentage,
                content.getDiscontinuityText(),
                DiagnosticCode.getString(R.string.accessibility_button)));
    }

    @Override
    public boolean isStartable(){
        return false;
    }

    @Override
    public void startPlay(ContentData content, boolean liveEnabled) {
        // Any open dialog is dismissed first, so neither the alert nor the navigation is stacked
        // on it.
        DialogManager.getInstance().dismissDialogIfShowing();
        // Only a past program requested with liveEnabled true is refused. A past program with
        // liveEnabled false still goes to the details.
        if (liveEnabled && content.isPastProgram()) {
            AnalyticsLogger.getLog().d("NET003DEBUG", "trying to play program not airing anymore");
            new ConfirmationDialog.Builder()
                    .title(R.string.program_not_airing_alert_tile)
                    .diagnosticCode(new DiagnosticCode("MED").withAuxCode(29))
                    .positiveButtonText(R.string.playback_options_alert_ok_btn)
                    .zoomableButton(true)
                    .show();
        } else {
            PlaybackNavigator.goToPlaybackDetails(activity, content, liveProgram);
        }
    }
}
