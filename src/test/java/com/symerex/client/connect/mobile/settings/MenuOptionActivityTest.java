/*
 * Checks that each settings deep link resolves, through the manifest, to MenuOptionActivity, and
 * that the activity then shows the matching fragment, title, screen name and content. open builds
 * a VIEW intent limited to the app's own package, asserts which activity the package manager
 * picks, then runs that activity through its lifecycle and drains the main looper. shown reads
 * whatever fragment currently sits in the shared fragment container. The stub backend is started
 * once for the whole class.
 */
package com.symerex.client.connect.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.mobile.parental.ParentalControlOptionFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.client.main.core.navigation.ClientInfo;
import testsupport.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MenuOptionActivityTest {

    @BeforeClass
    public static void backend() {
        // Runs once before the class's tests, not before each one.
        StubBackend.ensureRunning();
    }

    /** Opens a deep link as Navigator does: the manifest picks the screen that takes it. */
    public static <T extends Activity> T open(String link, Class<T> screen) {
        // setPackage keeps resolution inside this app, so no other installed handler of the same
        // link can be picked.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The link is the failure message, so a failure names the deep link that went to the wrong
        // activity; if nothing resolves at all, target is null and this line throws instead.
        assertEquals(link, screen.getName(), target.activityInfo.name);
        // setup() moves the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the tasks still posted to the main looper, so fragment transactions queued during
        // setup have finished before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static Fragment shown(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void assertPage(String link, Class<?> page, String title) {
        MenuOptionActivity activity = open(link, MenuOptionActivity.class);
        // Compares exact classes, so a subclass of the expected fragment would fail.
        assertEquals(page, shown(activity).getClass());
        assertEquals(title, activity.getSupportActionBar().getTitle());
        // The cast requires every settings page to extend BaseFragment; the activity must report
        // the screen name of the fragment it shows.
        assertEquals(((app.common.client.platform.ui.BaseFragment) shown(activity)).getScreenName(),
                activity.getScreenName());
    }

    @Test
    public void eachSettingsPathOpensItsPage() {
        assertPage(ClientInfo.getDeviceInfo(), AboutFragment.class, "Device Info");
        assertPage(ClientInfo.getParentalControl(), ParentalControlOptionFragment.class, "Parental Controls");
        assertPage(ClientInfo.getLegal(), LegalOptionFragment.class, "Legal");
        assertPage(ClientInfo.getHelp(), HelpFragment.class, "Help");
    }

    @Test
    public void helpAndAboutShowTheirContent() {
        MenuOptionActivity help = open(ClientInfo.getHelp(), MenuOptionActivity.class);
        assertEquals("Help", ((TextView) help.findViewById(R.id.help_title)).getText().toString());
        assertEquals(help.getString(R.string.help_message),
                ((TextView) help.findViewById(R.id.help_message)).getText().toString());

        MenuOptionActivity about = open(ClientInfo.getDeviceInfo(), MenuOptionActivity.class);
        assertEquals("App version: 2.4.1.5",
                ((TextView) about.findViewById(R.id.about_app_version)).getText().toString());
        // Only the prefix is fixed, because the rest comes from the runtime's Android release.
        assertTrue(((TextView) about.findViewById(R.id.about_os_version)).getText().toString()
                .startsWith("OS version: Android "));
    }
}
