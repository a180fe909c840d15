/*
 * Drives the profile picker the way its deep link opens it. The link must first resolve to
 * ProfileActivity through the app's manifest; the activity is then built with that same intent,
 * and a row is tapped by its adapter position once it has been laid out. Each test starts from a
 * reset stub backend and a signed-in viewer account with two profiles. Switch results are read
 * back from the profile manager, and request counts are read from the backend.
 */
package app.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.profile.ProfileActivity;
import com.sparklight.tv.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.media.client.main.core.navigation.ClientInfo;
import com.symerex.client.connect.mobile.ShellSupport;
import testsupport.StubBackend;
import testsupport.Wait;

/** The profile picker, opened by its link: a tap switches the profile; a failed switch retries. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSelectionTest {

    @Before
    public void signIn() throws Exception {
        // Resetting first keeps a failure armed by an earlier test, and its request counts, from
        // carrying over.
        StubBackend.reset();
        ShellSupport.signIn("viewer@example.com", "secret1");
    }

    private static ProfileActivity openPicker() {
        // Setting the package limits resolution to this app, so the assertion below checks the
        // app's own intent filter for the link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfo.getProfileSelection()))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String screen = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name;
        assertEquals(ProfileActivity.class.getName(), screen);
        return Robolectric.buildActivity(ProfileActivity.class, link).setup().get();
    }

    private static void tapProfile(ProfileActivity picker, int position) {
        RecyclerView list = picker.findViewById(R.id.profile_recycler);
        // Rows are bound after layout, so the holder for the position stays null until the list
        // has been laid out.
        Wait.until("the profile rows", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aTappedProfileBecomesTheActiveOneAndThePickerCloses() throws Exception {
        ProfileActivity picker = openPicker();
        // The signed-in account holds two profiles, so position 1 is the second one, p-2.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.profile_recycler)).getAdapter().getItemCount());

        tapProfile(picker, 1);
        Wait.until("the picker to close", picker::isFinishing);
        assertEquals("p-2", AppManager.getDependencyProvider().provideProfileManager().getActiveProfileId());
    }

    @Test
    public void aFailedSwitchShowsItsErrorWhoseButtonSwitchesAgain() throws Exception {
        // Arms the stub to reject switching to p-2, so the tap's select request fails.
        StubBackend.call("PUT", "/test/profiles/p-2/fail_switch");
        ProfileActivity picker = openPicker();

        tapProfile(picker, 1);

        Wait.until("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // After the failure the picker keeps its rows enabled, so another choice can still be
        // made.
        assertTrue(picker.profilesEnabled);
        // Exactly one select request so far, which shows the failed switch was not retried on its
        // own.
        assertEquals(1, StubBackend.requests("p-2/select"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button sends the same switch again, raising the count to two. The
        // failure is still armed, so p-1 remains the active profile.
        Wait.until("a second switch request", () -> StubBackend.requests("p-2/select") == 2);
        assertEquals("p-1", AppManager.getDependencyProvider().provideProfileManager().getActiveProfileId());
    }
}
