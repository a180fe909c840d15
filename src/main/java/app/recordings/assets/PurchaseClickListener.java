/*
 * Starts the next recording action for an episode when its row is tapped. It is guarded by the
 * adapter's static actionInProgress flag. The flag is set here and cleared in one of two places:
 * below when the episode is not purchased, or by StatusForwarder when the recording action reports
 * its status.
 */
package app.recordings.assets;

import android.app.Activity;
import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

import app.purchase.PurchaseChecker;
import app.recordings.episodes.EpisodeRecordingPresenter;

public final class PurchaseClickListener implements View.OnClickListener {
    public final RecordAssetAdapter owner;
    public final ContentData episode;
    public final Activity activity;

    public PurchaseClickListener(RecordAssetAdapter owner, ContentData episode, Activity activity) {
        this.owner = owner;
        this.episode = episode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RecordAssetAdapter owner = this.owner;
        ContentData episode = this.episode;
        Activity activity = this.activity;
        // Because the flag is static, a tap is dropped while an action from any adapter instance
        // is still running.
        if (!RecordAssetAdapter.actionInProgress) {
            RecordAssetAdapter.actionInProgress = true;
            if (!PurchaseChecker.isPurchased(episode)) {
                // Cleared before returning, since no StatusForwarder will run to clear it on this
                // path.
                RecordAssetAdapter.actionInProgress = false;
                return;
            }
            new EpisodeRecordingPresenter(activity, owner.recordingService).handleNextRecordingAction(episode, new StatusForwarder(owner));
        }
    }
}
