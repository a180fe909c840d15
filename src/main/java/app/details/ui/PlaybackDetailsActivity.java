/*
 * Details screen base that can play content inline. A PlaybackState, fed with the intent in
 * onCreate and onNewIntent, decides whether playback starts at once and what to play. When it
 * does, a PlayerController is created and the player container replaces the primary image and
 * progress bar; PlaybackEndedRunnable swaps them back. The progress bar shows how far the content
 * was watched, taken from the player or otherwise from the stored last-played position.
 */
package app.details.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.sparklight.tv.platform.R;

import app.media.client.main.core.content.ContentPurchaseChecker;
import app.utils.AppUtils;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.playback.PlayerController;
import app.mobile.connect.client.ui.startup.StartupView;
import app.playback.resume.ResumePresenter;
import app.playback.startup.MarketingTileController;
import app.playback.startup.PlaybackWatcher;
import app.prefs.PrefsModel;

public abstract class PlaybackDetailsActivity extends DetailsBaseActivity implements PlayerController.PlayerListener, StartupView {
    public ContentData contentData;
    public ImageView primaryImage;
    public FrameLayout playbackContainer;
    public ProgressBar infoProgress;
    public PlayerController playerController;
    public PlaybackState playbackState = new PlaybackState();

    @Override
    public ErrorDialog.DismissListener getOnErrorListener() {
        // Dismissing an error dialog passes a back press to the player instead of closing the
        // screen.
        return new PlayerBackPressHandler(this);
    }

    @Override
    public void findViews() {
        super.findViews();
        // Image and progress bar are looked up on mobile only; elsewhere they stay null and the
        // visibility setters skip them.
        if (AppManager.isMobile()) {
            this.primaryImage = findViewById(R.id.primary_detail_image);
            this.infoProgress = findViewById(R.id.info_module_progressbar);
        }
        this.playbackContainer = findViewById(R.id.playback_fragment_container);
        if (this.playbackState.getShouldStartPlaybackImmediately()) {
            this.playerController = new PlayerController(this, this, this);
            setPrimaryImageVisibility(false);
            setInfoProgressVisibility(false);
            setPlaybackViewContainerVisibility(true);
            // Play now with nothing named to play: what played last resumes.
            if (this.playbackState.getContentToPlay() == null) {
                new ResumePresenter(this, this).resumeLastContent();
            }
        }
    }

    @Override
    public void showSplashScreen() {
        MarketingTileController.showSplash(this.playbackContainer);
    }

    @Override
    public void onPlayerCreated(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        PlaybackWatcher.onUserInteraction();
    }

    @Override
    public void onBackPressed() {
        // Normal back handling runs when there is no player or the player does not consume the
        // press; when it does, the screen closes only if the state asks to close after playback
        // ends.
        if (this.playerController == null || !this.playerController.onBackPressed()) {
            super.onBackPressed();
        } else if (this.playbackState.shouldCloseDetailsOnPlaybackEnded()) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.playerController != null) {
            this.playerController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the hasConfigChanged marker written by DetailsBaseActivity.onSaveInstanceState;
        // the intent is handed to the state in both cases.
        if (savedInstanceState != null) {
            this.playbackState.setConfigurationChanged(savedInstanceState.getBoolean("hasConfigChanged", false));
        }
        this.playbackState.setIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.playbackState.setIntent(intent);
        // A reload happens only when loaded data differs from the newly parsed id, parseIntent
        // flagged a change, and playback is not to start at once. The old data is dropped, the
        // spinner shown and the list scrolled up before reloadContent.
        if (this.contentData != null && !this.contentData.getId().equals(this.contentId) && this.contentChanged && !this.playbackState.getShouldStartPlaybackImmediately()) {
            this.contentData = null;
            this.contentChanged = false;
            setPrimaryImageVisibility(false);
            setSpinnerVisible(true);
            scrollToTop();
            reloadContent();
        }
        // Any running playback is finished before startPlaybackIfReady may start the new one.
        if (this.playerController != null) {
            this.playerController.finishPlayback();
        }
        startPlaybackIfReady();
    }

    @Override
    public void onPlaybackEnded(long lastPosition, long duration) {
        // The view swap is posted to the main looper so it runs on the UI thread whatever thread
        // reports the end; refreshUI runs at once on the calling thread.
        new Handler(Looper.getMainLooper()).post(new PlaybackEndedRunnable(this, lastPosition, duration));
        refreshUI(null);
    }

    @Override
    public void onPlaybackError() {
        // A failure and a start both end the start attempt as far as the state is concerned.
        this.playbackState.notifyPlaybackStartedOrFailedToStart();
    }

    @Override
    public void onPlaybackStarted() {
        this.playbackState.notifyPlaybackStartedOrFailedToStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without loaded data the maximum passed is 0, so updateLastPlayedProgress sets the bar to
        // 0.
        if (this.contentId != null) {
            if (this.contentData != null) {
                updateLastPlayedProgress(this.contentData.getDuration());
            } else {
                updateLastPlayedProgress(0L);
            }
        }
    }

    public void startPlaybackIfReady() {
        ContentData playableContent;
        // Nothing starts while a home navigation on exit is pending or when there is no content to
        // play; the start is posted to run after the current message.
        if (this.playbackState.getShouldStartPlaybackImmediately() && !navigateHomeOnExit && (playableContent = this.playbackState.getContentToPlay()) != null) {
            new Handler().post(new PlayerStartRunnable(this, playableContent));
        }
    }

    @Override
    public void refreshUI(String recordingKey) {
        if (this.contentData != null) {
            updateLastPlayedProgress(this.contentData.getDuration());
        }
    }

    public final void updateProgress(int curProgress, int progressMax) {
        if (this.infoProgress != null) {
            // The bar is hidden for missing or live content, zero progress, completed media, or
            // content that is unpurchased or expired.
            if (this.contentData == null || this.contentData.representsLiveProgram() || curProgress <= 0 || AppUtils.isMediaCompleted(progressMax, curProgress) || !ContentPurchaseChecker.isContentPurchasedAndNotExpired(this.contentData)) {
                this.infoProgress.setVisibility(View.GONE);
                return;
            }
            this.infoProgress.setVisibility(View.VISIBLE);
            this.infoProgress.setMax(progressMax);
            this.infoProgress.setProgress(curProgress);
        }
    }

    public void setInfoProgressVisibility(boolean isVisible) {
        if (this.infoProgress != null) {
            this.infoProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPlayableContent(ContentData contentData) {
        // This only records what to play; startPlaybackIfReady starts it later.
        this.playbackState.setContentToPlay(contentData);
    }

    public void setPlaybackViewContainerVisibility(boolean isVisible) {
        if (this.playbackContainer != null) {
            this.playbackContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPrimaryImageVisibility(boolean isVisible) {
        if (this.primaryImage != null) {
            this.primaryImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateProgressForContent(ContentData contentData) {
        if (this.infoProgress != null) {
            // The result is read as [current, maximum], the argument order of updateProgress.
            int[] curProgress = AppUtils.getProgressForContent(contentData);
            updateProgress(curProgress[0], curProgress[1]);
        }
    }

    public final void updateLastPlayedProgress(long progressMax) {
        long currentPosSeconds = this.playerController != null ? this.playerController.getCurrentPlayerSeekPosition(this.contentId) : 0L;
        // Only fall back to the stored position when the player has none
        if (currentPosSeconds == 0) {
            // Example: with no player the position is 0, so the stored value is read; a stored 120
            // with a progressMax of 3600 sets the bar to 120.
            PrefsModel prefs = AppManager.getModels().getPrefDataModel();
            currentPosSeconds = (prefs == null || this.contentId == null) ? 0L : prefs.getLastPlayedPositionSeconds(this.contentId);
        }
        if (this.infoProgress != null) {
            // In seconds, as updateProgress sets the bar. Positions of 0 or at least
            // progressMax, including a progressMax of 0, show 0.
            this.infoProgress.setProgress(0L < currentPosSeconds && currentPosSeconds < progressMax ? (int) currentPosSeconds : 0);
        }
    }

    @Override
    public int getRefreshInterval() {
        return 10000;
    }
}
