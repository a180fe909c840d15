/*
 * Robolectric tests of the parental-controls option screen: turning controls on with a PIN,
 * changing the PIN through its dialogs, and the forgot-PIN message. Before each test the stub
 * backend is reset, the viewer signs in through SignIn, and the screen is opened through
 * MenuOptionActivityTest.open with the parental-control link. Dialogs are driven by writing a PIN
 * into their pin field, with no button pressed afterwards. Alerts are found by title with alert,
 * whose failure message names the latest alert seen. Results are confirmed against the backend
 * through the app's own services, not only by the switch on screen.
 */
package com.symerex.client.connect.mobile.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.parental.CustomPinEditTextView;
import com.symerex.client.connect.mobile.settings.MenuOptionActivity;
import com.symerex.client.connect.mobile.settings.MenuOptionActivityTest;
import com.symerex.platform.identity.rest.AuthManagerServiceApi;
import com.symerex.platform.identity.rest.PinBody;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.media.client.main.core.navigation.ClientInfo;
import app.parentalcontrols.pin.ConfirmPinDialog;
import app.parentalcontrols.pin.CreatePinDialog;
import app.parentalcontrols.pin.TogglePinDialog;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlOptionFragmentTest {

    /**
     * Opened afresh in the Before method, so each test starts on the parental-controls screen.
     */
    private MenuOptionActivity activity;

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    @Before
    public void openParentalControls() {
        StubBackend.reset();
        SignIn.viewer();
        activity = MenuOptionActivityTest.open(ClientInfo.getParentalControl(), MenuOptionActivity.class);
    }

    /**
     * Sets the text of the dialog's PIN field. The tests expect each dialog to act on that text
     * alone.
     */
    private static void enterPin(Dialog dialog, String pin) {
        ((CustomPinEditTextView) dialog.findViewById(R.id.pin_enforcement_overlay_txt)).setText(pin);
    }

    /** Waits for the alert with that title, the newest dialog shown. */
    private static AlertDialog alert(String title) {
        try {
            // Requires the latest alert to be showing and to carry exactly this title, so an
            // earlier alert with another title does not satisfy it.
            Wait.until("the alert \"" + title + "\"", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        } catch (AssertionError e) {
            // A timeout is rethrown with the latest alert's title and message added, so a wrong
            // alert is named in the failure.
            throw new AssertionError(e.getMessage() + "; latest alert: " + describe(ShadowAlertDialog.getLatestAlertDialog()));
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String describe(AlertDialog alert) {
        return alert == null ? "none" : shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage();
    }

    /** Presses the alert's OK button (the alert hears it through the main looper). */
    private static void ok(AlertDialog alert) {
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted click handling now, so the next check sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean accountParentalControls() {
        // The account as the backend now has it, through the app's profile service.
        AppManager.getDependencyProvider().provideProfileManager().loadProfiles().await();
        return AppManager.getDependencyProvider().provideProfileManager().getActiveProfile().account.parental_control_enabled;
    }

    @Test
    public void theRightPinSwitchesParentalControlsOn() {
        Switch toggle = activity.findViewById(R.id.restricted_mature_content_switch);
        // Controls start off for the signed-in viewer. Clicking the switch must open a
        // TogglePinDialog titled for turning them on.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TogglePinDialog);
        assertEquals("Turn on parental controls",
                ((TextView) dialog.findViewById(R.id.parental_check_title)).getText().toString());
        // A PIN of 1234 is accepted: the dialog closes, the switch turns on and the account flag
        // is set.
        enterPin(dialog, "1234");
        Wait.until("the PIN dialog to close", () -> !dialog.isShowing());
        assertTrue(toggle.isChecked());
        assertTrue(accountParentalControls());
    }

    @Test
    public void aWrongPinIsRefusedAndTheSwitchStaysOff() {
        Switch toggle = activity.findViewById(R.id.restricted_mature_content_switch);
        toggle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        enterPin(dialog, "9999");
        // A PIN of 9999 is refused. After the Incorrect PIN alert is confirmed the PIN field is
        // empty, and closing the dialog leaves both the switch and the account flag off.
        ok(alert("Incorrect PIN"));
        assertEquals("", ((TextView) dialog.findViewById(R.id.pin_enforcement_overlay_txt)).getText().toString());
        dialog.findViewById(R.id.close_parental_control).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(toggle.isChecked());
        assertFalse(accountParentalControls());
    }

    @Test
    public void changePinSavesTheConfirmedPinAndReturnsToParentalControls() {
        activity.findViewById(R.id.change_pin_txt).performClick();
        // The change starts with the current PIN. Only after it is accepted does a CreatePinDialog
        // appear for the new one, followed by a ConfirmPinDialog.
        enterPin(ShadowDialog.getLatestDialog(), "1234");
        Wait.until("the new-PIN step", () -> ShadowDialog.getLatestDialog() instanceof CreatePinDialog);
        enterPin(ShadowDialog.getLatestDialog(), "5678");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmPinDialog);
        enterPin(ShadowDialog.getLatestDialog(), "5678");
        ok(alert("PIN updated"));
        // After the PIN updated alert, the screen starts the parental-control link again.
        assertEquals(ClientInfo.getParentalControl(), shadowOf(activity).getNextStartedActivity().getDataString());
        // The backend now takes the new PIN (a refused one fails the call).
        AppManager.getModels().getSecureRestConnectorWithRetries().getNewService(activity, AuthManagerServiceApi.class)
                .validatePin(new PinBody("5678")).await();
    }

    @Test
    public void mismatchedPinsGoBackToTheNewPinStep() {
        activity.findViewById(R.id.change_pin_txt).performClick();
        enterPin(ShadowDialog.getLatestDialog(), "1234");
        Wait.until("the new-PIN step", () -> ShadowDialog.getLatestDialog() instanceof CreatePinDialog);
        enterPin(ShadowDialog.getLatestDialog(), "5678");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A confirmation that differs from 5678 brings the PINs do not match alert, closes the
        // confirm dialog and returns to a new CreatePinDialog.
        enterPin(confirm, "9999");
        ok(alert("PINs do not match"));
        Wait.until("the new-PIN step again", () -> ShadowDialog.getLatestDialog() instanceof CreatePinDialog);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void aWrongCurrentPinStopsTheChange() {
        activity.findViewById(R.id.change_pin_txt).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        // 0000 as the current PIN is refused: the change dialog stays open and no CreatePinDialog
        // is ever shown.
        enterPin(change, "0000");
        alert("Incorrect PIN");
        assertTrue(change.isShowing());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof CreatePinDialog);
        }
    }

    @Test
    public void forgotPinTellsHowToResetIt() {
        activity.findViewById(R.id.forgot_pin_txt).performClick();
        // Passes once an alert titled Forgot PIN is showing. Its message is not checked.
        alert("Forgot PIN");
    }
}
