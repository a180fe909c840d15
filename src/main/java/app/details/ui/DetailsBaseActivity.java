/*
 * Shared base for details screens that reads the content id and reference type from the deep-link
 * URI of the launching intent or a new intent, and finds the common recycler view and spinner. It
 * owns a recording-button binder and an in-home status subscription, both set up in onCreate and
 * released in onDestroy. findViews must run before any spinner call, because setSpinnerVisible
 * uses the spinner it looks up. Subclasses supply reloadContent.
 */
package app.details.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.symerex.client.connect.core.AppManager;
import com.sparklight.tv.platform.R;

import app.media.client.main.core.LogTags;
import app.log.AnalyticsLogger;
import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;
import app.recording.actions.RecordingService;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.SettingsBaseActivity;
import app.recordings.episodes.RecordingsScreenFactory;
import app.util.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public abstract class DetailsBaseActivity extends SettingsBaseActivity implements RecordingService {
    public static final int NO_POSITION = 0;
    public String contentId;
    public String refType;
    /**
     * Set by parseIntent: true when no content id was held yet, or when the new last path segment
     * differs from it, ignoring case.
     */
    public boolean contentChanged;
    public ProgressBar spinner;
    public RecyclerView recyclerView;
    public RecordingsScreenFactory recordButtonBinder;
    public Subscription profileSubscription;
    public boolean detailsLoaded = false;

    @Override
    public ErrorDialog.DismissListener getOnErrorListener() {
        // Dismissing an error dialog here finishes the activity, and first navigates home if
        // navigateHomeOnExit is set.
        return new ErrorDismissHandler(this);
    }

    @Override
    public void hideModalSpinner() {
        // Clears the not-focusable window flag that showModalSpinner set, so the window takes
        // input again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        hideSpinner();
    }

    @Override
    public void hideSpinner() {
        setSpinnerVisible(false);
    }

    public void setupActionBar(String actionBarTitle) {
        setupToolbar();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setLogo(R.color.transparent);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(actionBarTitle);
        }
    }

    public void findViews() {
        setupActionBar("");
        this.recyclerView = findViewById(R.id.details_recycler_view);
        this.spinner = findViewById(R.id.details_spinner);
    }

    /**
     * A null intent, a missing data URI or no path segments leave contentId, refType and
     * contentChanged unchanged.
     */
    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        AnalyticsLogger.getLog().d(LogTags.TAG, "DetailsBaseActivity, parseUri(). Intent=[{}]", intent);
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        List<String> pathSegments = StringUtils.parsePathSegments(data.getPathSegments());
        if (StringUtils.isEmpty(pathSegments)) {
            return;
        }
        // The last two path segments are the reference type and the content id
        if (pathSegments.size() >= 2) {
            // Example: with parsed segments [..., "movie", "ABC"] and a held contentId of "abc",
            // contentChanged is false because case is ignored; contentId then becomes "ABC" and
            // refType "movie".
            this.contentChanged = this.contentId == null || !this.contentId.equalsIgnoreCase(pathSegments.get(pathSegments.size() - 1));
            this.contentId = pathSegments.get(pathSegments.size() - 1);
            this.refType = pathSegments.get(pathSegments.size() - 2);
        } else {
            // With a single segment this is only logged, and the earlier id and type stay.
            AnalyticsLogger.getLog().e(LogTags.TAG, "Expected refType in path, but deeplink has only " + pathSegments.size() + "arguments.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        this.autoInitialize = false;
        this.recordButtonBinder = new RecordingsScreenFactory(this, this);
        registerListeners();
        // Any earlier subscription is dropped before subscribing again, so this activity has only
        // one in-home listener.
        if (this.profileSubscription != null) {
            this.profileSubscription.unsubscribe();
            this.profileSubscription = null;
        }
        // Status changes are delivered on the main thread, where InHomeStatusListener refreshes
        // the UI.
        this.profileSubscription = AppManager.getDependencyProvider().provideProfileManager().getInHomeStatusChangedPublisher().observeOn(AndroidSchedulers.mainThread()).subscribe(new InHomeStatusListener(this));
    }

    @Override
    public void onDestroy() {
        if (this.recordButtonBinder != null) {
            this.recordButtonBinder.clean();
        }
        unregisterListeners();
        if (this.profileSubscription != null) {
            this.profileSubscription.unsubscribe();
            this.profileSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launching one.
        setIntent(intent);
        parseIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_search) {
            // Search and home both open with FLAG_ACTIVITY_CLEAR_TOP, and the up arrow goes home
            // rather than back. Any other item returns false so another handler can take it.
            int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP};
            Navigator.goTo(this, ClientInfo.getSearch(), flags);
            return true;
        }
        if (itemId == android.R.id.home) {
            int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP};
            Navigator.goTo(this, ClientInfo.getHome(), flags);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeToStartupSequence(new StartupSequenceCallback(this));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Every saved state is marked with hasConfigChanged, which
        // PlaybackDetailsActivity.onCreate reads back to tell a recreation from a fresh start.
        savedInstanceState.putBoolean("hasConfigChanged", true);
        super.onSaveInstanceState(savedInstanceState);
    }

    public void scrollToTop() {
        // The app bar is expanded as well as the list scrolled, so the top of the content is fully
        // shown.
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    public void setSpinnerVisible(boolean show) {
        // spinner is set in findViews, so this must not run before findViews.
        this.spinner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showModalSpinner() {
        // The window stays not focusable while the modal spinner shows; hideModalSpinner clears
        // the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        showSpinner();
    }

    @Override
    public void showSpinner() {
        setSpinnerVisible(true);
    }

    @Override
    public int getSearchIconColor() {
        return R.color.search_details_icon_color;
    }

    /**
     * Subclasses refetch their content here; PlaybackDetailsActivity calls this when a new intent
     * points at different content.
     */
    public abstract void reloadContent();
}
