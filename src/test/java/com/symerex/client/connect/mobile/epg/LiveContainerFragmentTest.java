/*
 * Builds MainActivity from the intent the launcher starts for a signed-in viewer who has accepted
 * the EULA, then drives its tabs and a profile switch while the stub backend's clock and item
 * offers are changed through its test endpoints. playing, from ResumePresenterTest, is polled to
 * see which channel plays. The controller is kept in a field so that the after hook can take the
 * activity through pause, stop and destroy.
 */
package com.symerex.client.connect.mobile.epg;

import static app.playback.resume.ResumePresenterTest.playing;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.ShellSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.SharedPrefsManager;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

/**
 * The Live tab of the main screen, opened from the launcher: its player starts on its own. With
 * parental controls on, channels 1-11 air TV-MA at the clock set and channel 12 (TV-G) needs an
 * offer the viewer lacks, so the splash shows; with the offer, another profile chosen tunes
 * channel 12; leaving the tab ends playback and coming back plays the channel watched last.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveContainerFragmentTest {

    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @After
    public void close() {
        // controller is set inside the test, so a failure before that assignment makes this hook
        // throw a NullPointerException.
        controller.pause().stop().destroy();
    }

    /**
     * Finds a tab by its text, where String.valueOf turns null text into "null"; a missing title
     * ends the test with an AssertionError.
     */
    private static TabLayout.Tab tab(MainActivity main, String title) {
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            if (title.equals(String.valueOf(main.tabLayout.getTabAt(i).getText()))) {
                return main.tabLayout.getTabAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void theLiveTabPlaysOnItsOwn() {
        StubBackend.reset();
        SignIn.viewer();
        SharedPrefsManager.getInstance().setEULAState(true);
        controller = Robolectric.buildActivity(MainActivity.class, ShellSupport.next(ShellSupport.launch())).setup();
        MainActivity main = controller.get();
        ProfileManager profiles = AppManager.getDependencyProvider().provideProfileManager();
        // The flag is set on the active profile's account object held in memory, before the tab is
        // selected.
        profiles.getActiveProfile().account.parental_control_enabled = true;
        // The stub backend's clock is set so that the ratings the page reads come from this
        // moment.
        StubBackend.call("PUT", "/test/clock", "{\"at\": 1767225610}");

        tab(main, "Live").select();
        Wait.until("the splash", () -> main.findViewById(R.id.playback_splash) != null);
        Wait.until("a marketing tile", () -> ((SimpleDraweeView) main.findViewById(R.id.marketing_tile_image))
                .getController() != null);

        // Giving ch12 an offer the viewer has makes it playable.
        StubBackend.call("PUT", "/test/items/ch12", "{\"offer_id\": \"offer-basic\"}");
        controller.pause().stop();
        // The screen is stopped during the blocking profile switch, and parental controls are
        // switched on for the new profile's account before it resumes.
        profiles.switchProfile("p-2").toBlocking().first();
        profiles.getActiveProfile().account.parental_control_enabled = true;
        controller.start().resume();
        Wait.until("ch12, the first channel airing no restricted programme", () -> playing("ch12"));

        tab(main, "Home").select();
        // Leaving the Live tab must clear the player fragment.
        Wait.until("the player closed", () -> main.playerController.fragment == null);
        // Parental controls are switched off before going back, so playing ch12 again shows the
        // channel watched last being resumed.
        profiles.getActiveProfile().account.parental_control_enabled = false;
        tab(main, "Live").select();
        Wait.until("ch12, watched last", () -> playing("ch12"));
    }
}
