/*
 * Drives real detail activities under Robolectric against a stub backend. It checks that
 * loginAndSelectProfile runs an action at once when it can, and otherwise keeps it in
 * pendingLoginAction until sign-in or a profile choice. The backend is shared by the class, but
 * its state, the dialog record and the recording list are reset before each test. Most steps are
 * asynchronous, so each test waits on a visible condition and idles the main looper where a posted
 * task must run first.
 */
package app.details.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.dependencies.provider.DependencyProvider;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.sparklight.tv.platform.R;
import com.symerex.client.connect.mobile.details.MovieDetailsActivity;
import com.symerex.client.connect.mobile.details.SeriesEpisodeDetailsActivity;
import com.symerex.client.connect.mobile.ShellSupport;
import com.symerex.client.connect.mobile.login.AbstractLoginActivity;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.mobile.login.LoginActivityTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import app.items.EpisodeListItem;
import app.recording.actions.RecordingActionBaseTest;
import app.media.client.main.core.navigation.ClientInfo;
import testsupport.Recordings;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/** Record actions wait for login and profile selection (DetailsBaseActivity.loginAndSelectProfile). */
@RunWith(RobolectricTestRunner.class)
public class DetailsBaseActivityTest {

    /**
     * Counts how often the action given to loginAndSelectProfile runs; JUnit makes a new instance
     * per test, so it starts at zero each time.
     */
    final AtomicInteger runs = new AtomicInteger();

    @BeforeClass
    public static void backend() {
        // Started once for the whole class; each test then reuses it.
        StubBackend.ensureRunning();
    }

    @Before
    public void reset() {
        // Clears what earlier tests left in the backend and the latest dialog ShadowAlertDialog
        // remembers, so a wait on a dialog cannot see an old one.
        StubBackend.reset();
        ShadowAlertDialog.reset();
        // forgets the recording an earlier test made of the same programme
        RecordingManager.INSTANCE.recordings = Collections.emptyList();
    }

    static MovieDetailsActivity open() {
        // Opens movie m-1 by its link; the page counts as ready once it lists two items.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/movie/movie/m-1"));
        MovieDetailsActivity activity = Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
        Wait.until("the movie and its related row", () -> activity.items.size() == 2);
        return activity;
    }

    @Test
    public void aSignedInUserWithOneProfileRunsTheActionAtOnce() {
        SignIn.as("newcomer@example.com", "welcome1");
        MovieDetailsActivity activity = open();

        // Signed in and with nothing to choose, the action runs inside this call, so the count is
        // already 1 and nothing is left pending.
        activity.loginAndSelectProfile(runs::incrementAndGet);

        assertEquals(1, runs.get());
        assertNull(activity.pendingLoginAction);
    }

    /** Opens the programme's details signed out and taps Record, which asks for the login screen. */
    static SeriesEpisodeDetailsActivity tapRecordSignedOut(String programme) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sparklight://app/details/series/program/" + programme));
        SeriesEpisodeDetailsActivity activity = Robolectric.buildActivity(SeriesEpisodeDetailsActivity.class, link)
                .setup().get();
        // The record button lives in the first row, which must already hold an EpisodeListItem.
        Wait.until("the programme", () -> !activity.items.isEmpty() && activity.items.get(0).getData() instanceof EpisodeListItem);
        // Lets the RecyclerView bind its rows, so recordButton can find the view holder at
        // position 0.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        recordButton(activity).performClick();
        // peek leaves the login intent queued, so a caller can still take it with
        // getNextStartedActivity.
        Wait.until("the login screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(activity.pendingLoginAction);
        return activity;
    }

    static TextView recordButton(SeriesEpisodeDetailsActivity activity) {
        RecyclerView rows = activity.findViewById(R.id.details_recycler_view);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so callers idle
        // the looper first.
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_record);
    }

    @Test
    public void aRecordTapWhileSignedOutSignsInFirstThenRecords() throws Exception {
        String programme = RecordingActionBaseTest.programme("ch1", 0);
        SeriesEpisodeDetailsActivity activity = tapRecordSignedOut(programme);
        // This button view, taken before sign-in, is the one read at the end, so the test expects
        // its text to change in place.
        TextView record = recordButton(activity);

        // The login screen hands over the credentials it validated.
        DependencyProvider deps = AppManager.getDependencyProvider();
        // signIn is called directly with the app's HTTP client, so no login screen runs; the
        // broadcast carries the AuthenticationInfo it returns.
        AuthenticationInfo info = deps.provideAuthController().signIn(
                deps.provideAuthRestConnector().getHttpClient(activity), "viewer@example.com", "secret1");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(AbstractLoginActivity.ACTION_USER_CREDENTIALS_VALIDATED)
                        .putExtra(AbstractLoginActivity.EXTRA_AUTH_INFO, info));

        // The pending action is cleared once it has run.
        Wait.until("the record action", () -> activity.pendingLoginAction == null);
        // with the signed-in account's entitlement, not the one the page was loaded with
        Wait.until("the recording", () -> "Cancel Recording".equals(record.getText().toString()));
        // The recording must reach the backend's store, not only change the button label.
        assertTrue(Recordings.stored().contains(programme));
    }

    @Test
    public void theStorageWarningAfterSignInShowsOnTheDetailsWhileTheLoginScreenCloses() {
        // A quota of 1 with plan BASIC; the warning below quotes that 1.
        Recordings.setQuota(1, "BASIC");
        String programme = RecordingActionBaseTest.programme("ch1", 0);
        SeriesEpisodeDetailsActivity activity = tapRecordSignedOut(programme);
        // The login screen is the current activity; it closes on sign-in, before the details resume.
        LoginActivity login = (LoginActivity) ShellSupport.open(shadowOf(activity).getNextStartedActivity());
        // The login screen is opened from the intent tapRecordSignedOut left queued, then signed
        // in through LoginActivityTest's helper.
        LoginActivityTest.signIn(login, Recordings.VIEWER, "secret1");

        Wait.until("the warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // Checked while the dialog is showing, so the login screen closes without waiting for the
        // warning to be answered.
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(warning).getMessage().toString().startsWith("You have 1 hours of recording time left."));
        // The recording is checked for only after the warning's positive button is pressed.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the recording", () -> "Cancel Recording".equals(recordButton(activity).getText().toString()));
        assertTrue(Recordings.stored().contains(programme));
    }

    @Test
    public void aProfileIsChosenBeforeTheAction() {
        // The page opens before the flag is merged, so the flag is read when the action is
        // requested, not when the page loads.
        MovieDetailsActivity activity = open();
        JsonObject flags = new JsonObject();
        flags.addProperty("enable_profile_selection", true);
        AppManager.getDependencyProvider().provideClientConfig().merge(flags);
        SignIn.viewer();

        activity.loginAndSelectProfile(runs::incrementAndGet);

        // The profile selection screen starts instead of the action, which stays pending for after
        // the choice.
        assertEquals(ClientInfo.getProfileSelection(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(0, runs.get());
        assertNotNull(activity.pendingLoginAction);
    }

    @Test
    public void anInHomeChangeRefreshesThePage() {
        MovieDetailsActivity activity = open();
        AtomicInteger changes = new AtomicInteger();
        // Counts full data-set change notifications on the page's adapter.
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });

        // Pushes false to the profile manager's in-home stream; the idle lets the main-thread
        // handling run before the count is read.
        AppManager.getDependencyProvider().provideProfileManager().inHomeStatusChanged.onNext(false);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Exactly one refresh per change, neither none nor several.
        assertEquals(1, changes.get());
    }
}
