/*
 * Exercises the featured tab of the main screen against the stub backend. openFeatured signs in,
 * launches MainActivity and waits until registry index 0 holds a FeaturedFragment with a view and
 * a finished load. The tests then read its sections list, its RecyclerView rows and the requests
 * the stub counted. rows encodes each row as section id plus presenter class, showRow scrolls a
 * row into layout, and texts gathers the visible text beneath a view. The tests cover broadcasts,
 * pull-to-refresh, the timers that config turns on, empty and failing screens, and in-place
 * section updates.
 */
package com.symerex.client.connect.mobile.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.ShellSupport;
import com.sparklight.tv.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.screens.SettingsBaseActivity;
import app.playback.ui.PlaybackNavigator;
import app.shared.common.features.core.featured.model.FeaturedSection;
import app.shared.common.features.mobile.content.sections.SectionItem;
import app.ui.items.SmallLandscapeListPresenter;
import app.ui.module.poster.FullBleedModulePresenter;
import app.ui.module.poster.SmallLandscapeListModule;
import app.util.SharedPrefsManager;
import testsupport.StubBackend;
import testsupport.Wait;

/** The featured page, the main screen's first tab: its sections as module rows, reloads and errors. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedFragmentTest {

    /**
     * Both are set by openFeatured; main is kept so the tests can read the activities it started
     * and use it as a broadcast context.
     */
    public ActivityController<MainActivity> controller;
    public MainActivity main;

    @Before
    public void backend() {
        StubBackend.reset();
    }

    /** The page's timers stop with the screen, so none outlives its test. */
    @After
    public void closeMainScreen() {
        if (controller != null) {
            // Destroying the activity here is what stops the page's timers between tests.
            controller.pause().stop().destroy();
        }
    }

    /** Signs in and opens the app from its launcher; the featured tab, once it has loaded. */
    private FeaturedFragment openFeatured() throws Exception {
        ShellSupport.signIn("viewer@example.com", "secret1");
        SharedPrefsManager.getInstance().setEULAState(true);
        controller = Robolectric.buildActivity(MainActivity.class, ShellSupport.next(ShellSupport.launch())).setup();
        main = controller.get();
        // getView() must be non-null, so the fragment's view exists before the tests look at its
        // rows.
        Wait.until("the featured tab", () -> main.fragmentRegistry != null
                && main.fragmentRegistry.getFragmentInstanceIfExists(0) instanceof FeaturedFragment
                && main.fragmentRegistry.getFragmentInstanceIfExists(0).getView() != null);
        FeaturedFragment featured = (FeaturedFragment) main.fragmentRegistry.getFragmentInstanceIfExists(0);
        // Waits for the load to be both started and finished; an unassigned subscription counts as
        // not loaded.
        Wait.until("the sections", () -> featured.loadSubscription != null && featured.loadSubscription.isUnsubscribed());
        return featured;
    }

    private static List<String> rows(FeaturedFragment featured) {
        List<String> rows = new ArrayList<>();
        for (SectionItem item : featured.sections) {
            // For example, "sec-hero:FullBleedModulePresenter"; only the presenter's simple class
            // name is kept.
            rows.add(((FeaturedSection) item.getData()).getSectionId() + ":" + item.getPresenter().getClass().getSimpleName());
        }
        return rows;
    }

    /** The row at that position, laid out on screen. */
    private static RecyclerView.ViewHolder showRow(FeaturedFragment featured, int position) {
        // RecyclerView lays out rows lazily, so the holder stays null until the scroll has been
        // laid out; the wait covers that gap.
        featured.recyclerView.scrollToPosition(position);
        Wait.until("row " + position, () -> featured.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return featured.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static void texts(View view, List<String> out) {
        // Checks only each view's own visibility, collecting parents before their children in
        // child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void eachSectionWithItemsIsARowOfItsTemplatesModuleShowingItsItems() throws Exception {
        FeaturedFragment featured = openFeatured();

        // Twelve rows, one per section that has items; sec-empty has none and so gets no row.
        assertEquals(List.of("sec-hero:FullBleedModulePresenter", "sec-movies:PosterHorizontalScrollModule",
                "sec-picks:SnapScrollModulePresenter", "sec-shows:HorizontalFreeScrollPresenter",
                "sec-live:SmallLandscapeListModule", "sec-az:LandscapeGridModulePresenter",
                "sec-new-episodes:LandscapeBriefModulePresenter", "sec-family:PosterBriefModulePresenter",
                "sec-all-shows:PosterGridModule", "sec-networks:LogoHorizontalModule",
                "sec-episodes:CardHorizontalModule", "sec-browse:ButtonRecyclerModule"), rows(featured));
        assertEquals(View.GONE, featured.emptyView.getVisibility());
        // firstItems[i] must appear somewhere among row i's visible texts; their position within
        // the row is not checked.
        String[] firstItems = {"Harbor Lights", "Harbor Lights", "The Last Orchard", "The Long Road", "Metro News",
                "Harbor Lights", "The Long Road S1E1", "Paper Planes", "The Long Road", "Metro Networks",
                "The Long Road S1E1", "Metro Networks"};
        for (int i = 0; i < firstItems.length; i++) {
            List<String> shown = new ArrayList<>();
            texts(showRow(featured, i).itemView, shown);
            assertTrue("row " + i + " shows " + shown, shown.contains(firstItems[i]));
        }
    }

    @Test
    public void theFullBleedRowTurnsItsPagesByItself() throws Exception {
        FeaturedFragment featured = openFeatured();
        FullBleedModulePresenter.FullBleedModuleHolder hero = (FullBleedModulePresenter.FullBleedModuleHolder) showRow(featured, 0);
        // The hero row has three pages.
        assertEquals(3, hero.pageIndicator.getCount());
        int page = hero.viewPager.getCurrentItem();

        // Advancing the main looper's clock by five seconds lets the row's own timer turn exactly
        // one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(page + 1, hero.viewPager.getCurrentItem());
        // The pager index keeps counting while the dots wrap: from page 2 the pager goes to 3 and
        // the dot to 3 % 3 = 0.
        assertEquals((page + 1) % 3, hero.pageIndicator.getCurrentDot());
    }

    @Test
    public void aListRowsTextOpensTheDetailsAndItsThumbnailStartsPlayback() throws Exception {
        FeaturedFragment featured = openFeatured();
        // Row 4 is sec-live, a SmallLandscapeListModule; this is its first cell.
        SmallLandscapeListPresenter.SmallLandscapeListHolder channel =
                ((SmallLandscapeListModule.ListHolder) showRow(featured, 4)).mCells.get(0);

        // Tapping the text opens the channel details without the play-now extra.
        channel.mTextArea.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse(ClientInfo.detailsLink(R.string.path_channel_details, "channel", "ch1")), details.getData());
        assertTrue(!details.hasExtra(PlaybackNavigator.EXTRA_PLAY_NOW));

        channel.mImage.performClick();
        // The thumbnail's activity starts later, so the test waits for it; peek leaves it queued,
        // and get then takes it.
        Wait.until("playback", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent playback = shadowOf(main).getNextStartedActivity();
        // Playback uses the same link as the details, differing only in the play-now extra.
        assertEquals(details.getData(), playback.getData());
        assertTrue(playback.getBooleanExtra(PlaybackNavigator.EXTRA_PLAY_NOW, false));
    }

    @Test
    public void theRefreshBroadcastsReloadOrRedrawThePage() throws Exception {
        FeaturedFragment featured = openFeatured();
        // A baseline count, because opening the page has already requested the sections.
        int requests = StubBackend.requests("/screens/home/sections");
        SectionItem firstRow = featured.sections.get(0);

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(SettingsBaseActivity.ACTION_SUBSCRIPTION_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A subscription change sends no new sections request.
        assertEquals(requests, StubBackend.requests("/screens/home/sections"));

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(SettingsBaseActivity.ACTION_REFRESH_UI));
        // A UI refresh rebuilds all twelve rows as new objects with exactly one more request.
        Wait.until("a reload", () -> featured.sections.size() == 12 && firstRow != featured.sections.get(0)
                && featured.loadSubscription.isUnsubscribed());
        assertEquals(requests + 1, StubBackend.requests("/screens/home/sections"));

        SectionItem reloadedRow = featured.sections.get(0);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(SettingsBaseActivity.ACTION_DMA_UPDATE));
        // A DMA update also makes one request and replaces the rows, keeping their count at
        // twelve.
        Wait.until("rows patched in place", () -> reloadedRow != featured.sections.get(0) && featured.loadSubscription.isUnsubscribed());
        assertEquals(12, featured.sections.size());
        assertEquals(requests + 2, StubBackend.requests("/screens/home/sections"));
    }

    @Test
    public void pullToRefreshReplacesTheRows() throws Exception {
        FeaturedFragment featured = openFeatured();
        // A copy, so the old row objects survive the refresh and can be compared.
        List<SectionItem> before = new ArrayList<>(featured.sections);

        featured.onRefresh();

        // refreshRequested is cleared once the pull's reload is done.
        Wait.until("the new rows", () -> featured.sections.size() == 12 && !featured.refreshRequested);
        for (int i = 0; i < before.size(); i++) {
            // Identity, not equality: every row must be a new object.
            assertTrue(before.get(i) != featured.sections.get(i));
        }
        assertTrue(!featured.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void theTimedRefreshPatchesEveryRow() throws Exception {
        // Sets the whole-page refresh period to 1 before the launch, so the timer is already
        // running when the page opens.
        ShellSupport.config("{\"featured_screen_refresh_time_period\": 1}");
        FeaturedFragment featured = openFeatured();
        SectionItem hero = featured.sections.get(0);

        Wait.until("the timed reload", () -> featured.sections.get(0) != hero && featured.loadSubscription.isUnsubscribed());
        assertEquals(12, featured.sections.size());
    }

    @Test
    public void theLiveRowsAreReloadedWhileThePageIsShown() throws Exception {
        // Turns on only the live-section timer, so only row 4 should be replaced while the hero
        // keeps its identity.
        ShellSupport.config("{\"featured_live_sections_refresh_time_period\": 1}");
        FeaturedFragment featured = openFeatured();
        SectionItem hero = featured.sections.get(0);
        SectionItem live = featured.sections.get(4);
        assertEquals("sec-live", ((FeaturedSection) live.getData()).getSectionId());

        Wait.until("the live row reloaded", () -> featured.sections.get(4) != live);
        assertTrue(featured.sections.get(0) == hero);
        assertEquals("sec-live", ((FeaturedSection) featured.sections.get(4).getData()).getSectionId());
    }

    @Test
    public void aScreenWithoutSectionsShowsTheNoDataText() throws Exception {
        // The stub answers the home screen with no sections.
        StubBackend.call("PUT", "/test/screens/home/empty");
        FeaturedFragment featured = openFeatured();
        assertEquals(0, featured.adapter.getItemCount());
        assertEquals(View.VISIBLE, featured.emptyView.getVisibility());
        // The spinner is hidden once the empty load ends.
        assertEquals(View.GONE, featured.progressBar.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorDialog() throws Exception {
        // The sections call fails, so the page shows an error dialog, keeps the empty view up and
        // leaves dataLoaded false.
        StubBackend.call("PUT", "/test/failures/sections");
        FeaturedFragment featured = openFeatured();
        Wait.until("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.VISIBLE, featured.emptyView.getVisibility());
        assertTrue(!featured.dataLoaded);
    }

    @Test
    public void aSectionThatGetsItemsIsInsertedAfterTheRowsThatPrecedeIt() throws Exception {
        FeaturedFragment featured = openFeatured();
        FeaturedSection movies = (FeaturedSection) featured.sections.get(1).getData();
        // sectionItems holds every section, including those without a row; index 6 is sec-empty.
        FeaturedSection empty = featured.sectionItems.get(6);
        assertEquals("sec-empty", empty.getSectionId());

        // The movies row loses its items, then the empty section gets some: it goes after the five
        // shown rows that precede it, and the movies row comes back to its place.
        FeaturedFragment.applySectionUpdate(featured, new FeaturedSection("sec-movies", movies.getTemplateId(),
                movies.getTitle(), new ArrayList<>(), false, false));
        // With movies out, five shown rows precede sec-empty, so it is inserted at row 5;
        // restoring movies at row 1 then shifts it to row 6.
        FeaturedFragment.applySectionUpdate(featured, new FeaturedSection("sec-empty", empty.getTemplateId(),
                empty.getTitle(), movies.getData(), false, false));
        FeaturedFragment.applySectionUpdate(featured, movies);

        List<String> rows = rows(featured);
        assertEquals("sec-empty:PosterHorizontalScrollModule", rows.get(6));
        assertEquals("sec-movies:PosterHorizontalScrollModule", rows.get(1));
        // The twelve original rows plus sec-empty.
        assertEquals(13, rows.size());
    }
}
