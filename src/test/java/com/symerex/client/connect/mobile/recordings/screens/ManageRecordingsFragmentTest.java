/*
 * Robolectric tests of the manage-recordings hub, run against a stub backend that is reset and
 * signed in before each test. Most tests host ManageRecordingsContainerFragment in a bare
 * AppCompatActivity through openHub and wait until loading settles; one drives MainActivity from a
 * deep link instead. openHub stores the activity and its controller in fields, and reenter uses
 * that controller to pause and resume the screen, so openHub must run first. The tests cover the
 * tabs, the storage meter, the empty texts, a failed load and its Retry, plan-change notices, a
 * rebuilt view or activity, deep links and the See All list.
 */
package com.symerex.client.connect.mobile.recordings.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sparklight.tv.platform.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.net.Uri;
import com.symerex.client.connect.mobile.MainActivity;
import app.media.client.main.core.navigation.ClientInfo;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.symerex.client.connect.mobile.recordings.RecordingsSeeAllActivity;
import app.client.shared.connect.ui.content.ContentKeys;
import java.util.ArrayList;
import java.util.List;

import com.symerex.client.connect.core.AppManager;

import testsupport.Recordings;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ManageRecordingsFragmentTest {

    /**
     * Set by openHub and replaced by the recreated instance in the recreation test.
     */
    private AppCompatActivity activity;
    /**
     * Kept so reenter can pause and resume the same activity that openHub built.
     */
    private ActivityController<AppCompatActivity> controller;

    @BeforeClass
    public static void backend() {
        // Runs once per class, so all tests share one backend and rely on the per-test reset
        // below.
        StubBackend.ensureRunning();
    }

    @Before
    public void setUp() {
        // The reset comes before signing in, so the sign-in is made in the fresh backend state and
        // not wiped out by it.
        StubBackend.reset();
        Recordings.signIn();
    }

    /**
     * Builds the hub and blocks until the spinner exists and is gone, and either the meter shows
     * (a successful load) or an alert dialog exists (a failed load). A failure test therefore
     * returns as well, instead of timing out.
     */
    private View openHub() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // The theme is applied before the fragment is added, so its views, such as the material
        // tabs, are inflated under the app theme.
        activity.setTheme(R.style.AppTheme);
        // commitNow adds the fragment at once, so its views can be found straight after.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ManageRecordingsContainerFragment()).commitNow();
        View root = activity.findViewById(android.R.id.content);
        Wait.until("the recordings to load", () -> root.findViewById(R.id.spinner) != null
                && root.findViewById(R.id.spinner).getVisibility() == View.GONE
                && (root.findViewById(R.id.recording_meter).getVisibility() == View.VISIBLE
                || ShadowAlertDialog.getLatestAlertDialog() != null));
        return root;
    }

    /** Back to the screen: it loads again. */
    private void reenter(View root) {
        // Clearing the recorded toasts means a later check of the latest toast sees only what this
        // reload showed, or null if it showed none.
        ShadowToast.reset();
        controller.pause().resume();
        // Waits only for the spinner, so it also returns when the reload ends in an error dialog.
        Wait.until("the recordings to load again", () -> root.findViewById(R.id.spinner).getVisibility() == View.GONE);
    }

    @Test
    public void emptyAccountShowsBothTabsTheMeterAndTheEmptyTexts() {
        View root = openHub();
        TabLayout tabs = root.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // The hours used and the allotment are separate text views; an empty account shows "0"
        // against a 10-hour plan.
        assertEquals("0", ((TextView) root.findViewById(R.id.recording_meter_unit_hours_used)).getText().toString());
        assertEquals("of 10 hours", ((TextView) root.findViewById(R.id.recording_meter_unit_hours_allotted)).getText().toString());
        TextView noData = root.findViewById(R.id.no_data);
        assertEquals("You have no recordings yet.", noData.getText().toString());

        ((ViewPager) root.findViewById(R.id.fragment_view_pager)).setCurrentItem(1);
        // Runs the work the pager posted when the page changed, before polling for the second
        // page's text.
        shadowOf(Looper.getMainLooper()).idle();
        Wait.until("the scheduled tab", () -> "You have no scheduled recordings.".equals(
                visibleNoData(root)));
    }

    /**
     * Returns the empty text of the pager's last child page, which is the Scheduled page once both
     * pages exist. It returns null while that page or its text view is missing, so Wait keeps
     * polling rather than throwing.
     */
    private static String visibleNoData(View root) {
        ViewPager pager = root.findViewById(R.id.fragment_view_pager);
        View page = pager.getChildAt(pager.getChildCount() - 1);
        TextView text = page == null ? null : page.findViewById(R.id.no_data);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        // With the session cleared the load fails, so openHub returns on the error-dialog branch.
        AppManager.getDependencyProvider().provideAuthController().clear();
        View root = openHub();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The meter is kept INVISIBLE, not GONE, while the load has failed.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.recording_meter).getVisibility());

        // The user is signed in again before Retry is pressed, so the retried load can succeed and
        // bring the meter back.
        Recordings.signIn();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the meter after Retry", () -> root.findViewById(R.id.recording_meter).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBiggerPlanIsToldOnceAndASmallerOneUntilItsAlertIsDismissed() {
        View root = openHub();
        // Raises the plan from the 10-hour default to 60 hours, so the next reload sees a bigger
        // plan.
        Recordings.setQuota(60, "PREMIUM");
        reenter(root);
        assertEquals("Your recording storage has been upgraded.", ShadowToast.getTextOfLatestToast());
        reenter(root);
        // The second reload shows no toast, because reenter cleared the earlier one and a bigger
        // plan is told only once.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        Recordings.setQuota(5, "BASIC");
        reenter(root);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your recording storage plan has changed to a smaller one.",
                shadowOf(alert).getMessage().toString());
        // The positive button dismisses the smaller-plan alert. The idle that follows lets the
        // dismissal's handling run before the reload.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reenter(root);
        // The latest dialog is still the same object, so no new alert was shown after the
        // dismissal.
        assertEquals(alert, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Issue 25: the hub's view made again tells of a bigger plan once. */
    @Test
    public void aHubWhoseViewIsMadeAgainTellsOfABiggerPlanOnce() {
        View root = openHub();
        // The container is the activity's only top-level fragment, and the hub is its child in
        // fragment_container.
        androidx.fragment.app.Fragment hub = activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // Detaching and attaching again destroys the hub's view and builds a new one, while the
        // fragment itself is kept.
        hub.getParentFragmentManager().beginTransaction().detach(hub).commitNow();
        hub.getParentFragmentManager().beginTransaction().attach(hub).commitNow();

        Recordings.setQuota(60, "PREMIUM");
        reenter(root);
        // reenter cleared the toasts, so a count of exactly 1 catches the upgrade notice being
        // shown twice after the view was made again.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Issue 25: a recreated hub's container hands deep links on to the restored hub. */
    @Test
    public void aRecreatedContainerHandsDeepLinksToTheRestoredHub() {
        openHub();
        // recreate returns a new activity instance whose fragments are restored by the framework.
        // The idle lets that restoration finish before the container is read.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ManageRecordingsContainerFragment container = (ManageRecordingsContainerFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        // The screen name reflects the restored hub on its first tab, Recorded.
        assertEquals("Manage Recordings/Recorded", container.getScreenName());

        container.handleDeepLink(ClientInfo.getManageRecordings() + "/scheduled");
        // The "/scheduled" suffix selects pager item 1. The check is made straight after the call,
        // so the link is applied synchronously.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.fragment_view_pager)).getCurrentItem());
    }

    /** The texts of the views with that id under the view, in order. */
    private static List<String> texts(View view, int id, List<String> into) {
        if (view.getId() == id && view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), id, into);
            }
        }
        return into;
    }

    @Test
    public void recordedAndScheduledListsShowTheirSectionsAndSeeAllOpensTheWholeList() {
        long now = System.currentTimeMillis() / 1000;
        // Puts the start 30 minutes past the next two-hour boundary, so it always lies between 30
        // minutes and two and a half hours ahead. For example, now = 10000 gives 10000 % 7200 =
        // 2800, so next = 7200 + 7200 + 1800 = 16200.
        long next = now - now % 7200 + 7200 + 1800;
        // One recording has a fixed start and one has a future start. The section titles checked
        // below show them landing as a Recorded movie and as a scheduled episode.
        Recordings.seed(Recordings.recording("ch2", 1_700_000_000L, 30, null, "City Drama Morning"),
                Recordings.recording("ch1", next, 60, "s-1", "The Long Road"));
        View root = openHub();
        // Both tabs are laid out (the pager keeps its neighbour): Recorded, then Scheduled.
        Wait.until("the sections", () -> texts(root, R.id.module_title, new ArrayList<>()).size() == 2);
        assertEquals("[Movies, Scheduled Episodes]", texts(root, R.id.module_title, new ArrayList<>()).toString());

        // The first visible See All in tree order belongs to the Recorded tab's Movies section, as
        // the data-source extra checked below shows.
        View seeAll = findVisible(root, R.id.module_see_all);
        seeAll.performClick();
        // Robolectric records the intent without launching anything. The see-all activity is
        // therefore built from that intent by hand.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("/recordings/see_all", opened.getData().getPath());
        assertEquals("recorded_movies", opened.getStringExtra(ContentKeys.DATA_SOURCE_ID_KEY));
        RecordingsSeeAllActivity list = Robolectric.buildActivity(RecordingsSeeAllActivity.class, opened).setup().get();
        // The whole list holds only the one recorded movie.
        Wait.until("the whole list", () -> ((RecyclerView) list.findViewById(R.id.see_all_grid)).getAdapter().getItemCount() == 1);
    }

    /**
     * Returns the first view in depth-first pre-order that has the id and is itself VISIBLE, or
     * null if there is none. The visibility of its ancestors is not checked.
     */
    private static View findVisible(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findVisible(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theRecordingsTabOfTheMainScreenFollowsItsDeepLinksFromAColdStartAndRetryStaysOnIt() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.getManageRecordings() + "/scheduled"));
        // A cold start: the deep link is MainActivity's launch intent.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity main = mainController.get();
        // The meter is checked for null first, because it does not exist until the recordings tab
        // has been created.
        Wait.until("the hub", () -> main.findViewById(R.id.recording_meter) != null
                && main.findViewById(R.id.recording_meter).getVisibility() == View.VISIBLE);
        ViewPager recordingTabs = main.findViewById(R.id.fragment_view_pager);
        assertEquals(1, recordingTabs.getCurrentItem());

        // A later link on the same activity moves the hub back to the Recorded tab, and does so
        // synchronously.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.getManageRecordings() + "/recorded")));
        assertEquals(0, recordingTabs.getCurrentItem());

        // A failed reload's Retry loads again and leaves the main screen on the recordings tab.
        int recordingsTab = main.currentItem;
        // The usage request fails while usageDown is true, so the reload brought on by pause and
        // resume ends in the error dialog.
        Recordings.usageDown(true);
        mainController.pause().resume();
        Wait.until("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The usage request is restored before Retry is pressed, so the retried load succeeds.
        Recordings.usageDown(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(recordingsTab, main.currentItem);
        Wait.until("the meter after Retry", () -> main.findViewById(R.id.recording_meter).getVisibility() == View.VISIBLE);
    }
}
