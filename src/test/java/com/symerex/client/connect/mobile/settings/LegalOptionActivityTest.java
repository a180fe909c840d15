/*
 * Robolectric tests of the legal pages reached from the Legal menu, against the stub backend.
 * follow clicks a row and opens the link it started as a LegalOptionActivity. Web pages are
 * checked through the last URL their WebView loaded, and alerts by waiting for a dialog with a
 * given title. setConfig changes one client-config flag after start-up. The tests check that each
 * row opens its page, that rows and pages respond to feature flags, and that the Do Not Sell
 * switch saves to the backend, reports load and save failures, and links to its web page.
 */
package com.symerex.client.connect.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.DnsSettings;
import app.media.client.main.core.navigation.ClientInfo;
import testsupport.SignIn;
import testsupport.StubBackend;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LegalOptionActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    /** Clicks the view and opens the legal page its link leads to. */
    private static LegalOptionActivity follow(Activity from, int view) {
        from.findViewById(view).performClick();
        // null if the click started no activity, in which case the next line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        return MenuOptionActivityTest.open(next.getDataString(), LegalOptionActivity.class);
    }

    /**
     * The shadow WebView records the last URL passed to it, so no page is fetched.
     */
    private static String loadedUrl(LegalOptionActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Waits for a dialog with this exact title, so an earlier dialog with a different title does
     * not count.
     */
    private static AlertDialog alert(String title) {
        Wait.until("the alert \"" + title + "\"", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The client config as the backend would send it, once start-up has loaded the backend's own. */
    private static void setConfig(String key, boolean value) {
        // Waits for start-up first, so the config that start-up loads cannot overwrite this merge
        // afterwards.
        SignIn.awaitStartup();
        JsonObject update = new JsonObject();
        update.addProperty(key, value);
        // Merging a one-key object changes only that key.
        AppManager.getDependencyProvider().provideClientConfig().merge(update);
    }

    @Test
    public void eachLegalRowOpensItsPage() {
        MenuOptionActivity legal = MenuOptionActivityTest.open(ClientInfo.getLegal(), MenuOptionActivity.class);

        LegalOptionActivity terms = follow(legal, R.id.mobile_legal_menu_option_terms_condition);
        assertEquals(TermsFragment.class, MenuOptionActivityTest.shown(terms).getClass());
        // The terms body is a local string resource, not a web page.
        assertEquals(terms.getString(R.string.terms_of_service_text),
                ((TextView) terms.findViewById(R.id.terms_of_service_body)).getText().toString());

        LegalOptionActivity privacy = follow(legal, R.id.mobile_legal_menu_option_privacy_policy_text);
        assertEquals(GenericWebFragment.class, MenuOptionActivityTest.shown(privacy).getClass());
        assertEquals(privacy.getString(R.string.privacy_policy_link_url), loadedUrl(privacy));

        LegalOptionActivity center = follow(legal, R.id.mobile_legal_menu_option_privacy_center);
        assertEquals(center.getString(R.string.privacy_center_url), loadedUrl(center));

        LegalOptionActivity accessibility = follow(legal, R.id.mobile_legal_menu_option_accessibility_statement);
        assertEquals(GenericTitleDescriptionFragment.class, MenuOptionActivityTest.shown(accessibility).getClass());
        assertEquals(accessibility.getString(R.string.accessibility_statement_message),
                ((TextView) accessibility.findViewById(R.id.description_text)).getText().toString());

        LegalOptionActivity nielsen = follow(legal, R.id.mobile_legal_menu_option_about_nielsen);
        assertEquals(AboutNielsenFragment.class, MenuOptionActivityTest.shown(nielsen).getClass());
        // The URL is the failure message, so a mismatch prints it; only its start is checked,
        // since more follows it.
        assertTrue(loadedUrl(nielsen), loadedUrl(nielsen).startsWith("http://localhost:8089/web/nielsen/opt_out"));

        LegalOptionActivity dns = follow(legal, R.id.mobile_legal_menu_option_dns);
        assertEquals(DnsFragment.class, MenuOptionActivityTest.shown(dns).getClass());
    }

    @Test
    public void aRowIsHiddenWhenItsFeatureIsOff() {
        // Set before the Legal page opens, so the page is built with the feature off.
        setConfig("enable_privacy_center", false);
        MenuOptionActivity legal = MenuOptionActivityTest.open(ClientInfo.getLegal(), MenuOptionActivity.class);
        assertEquals(View.GONE, legal.findViewById(R.id.mobile_legal_menu_option_privacy_center).getVisibility());
        // The row and its separator are both hidden, while other rows stay visible.
        assertEquals(View.GONE, legal.findViewById(R.id.mobile_legal_menu_option_privacy_center_separator).getVisibility());
        assertEquals(View.VISIBLE, legal.findViewById(R.id.mobile_legal_menu_option_privacy_policy_text).getVisibility());
    }

    @Test
    public void aboutNielsenWithoutMeasurementTellsTheUrlIsInvalid() {
        setConfig("enable_nielsen_logging", false);
        MenuOptionActivityTest.open(ClientInfo.getAboutNielsenMeasurement(), LegalOptionActivity.class);
        // With measurement off, opening the Nielsen page shows an "Invalid URL" alert instead of
        // loading.
        assertEquals("Invalid URL", shadowOf(alert("About Nielsen Measurement")).getMessage().toString());
    }

    /**
     * Reads the setting stored on the backend, blocking for its first value, so a check proves it
     * was saved and not merely switched on screen.
     */
    private static boolean accountDoNotSell(LegalOptionActivity page) {
        return AppManager.getDependencyProvider().provideSecureRestConnector().getCoreServices(page)
                .getDnsSettings().toBlocking().first().do_not_sell;
    }

    @Test
    public void theAccountSwitchOfDoNotSellIsStoredOnTheBackend() {
        StubBackend.reset();
        // A fresh account, which starts with Do Not Sell off, as the unchecked switch shows.
        SignIn.viewer();
        LegalOptionActivity page = MenuOptionActivityTest.open(ClientInfo.getDoNotSellPersonalInformation(), LegalOptionActivity.class);
        Switch global = page.findViewById(R.id.dns_global_switch);
        Switch local = page.findViewById(R.id.dns_local_switch);
        assertFalse(global.isChecked());
        // The press is held around the click, as it is for a finger tap.
        global.setPressed(true);
        global.performClick();
        global.setPressed(false);
        Wait.until("the backend to take the choice", () -> accountDoNotSell(page));
        // Turning on the account switch also turns on the local one, and the handler reports local
        // Do Not Sell as enabled.
        assertTrue(local.isChecked());
        assertTrue(AppManager.getDependencyProvider().provideDnsValueHandler().isLocalDNSEnabled());
    }

    @Test
    public void doNotSellTellsWhenTheChoiceCannotBeSaved() {
        StubBackend.reset();
        SignIn.viewer();
        // Stores true on the backend, blocking until done, before the page opens.
        AppManager.getDependencyProvider().provideSecureRestConnector().getCoreServices(RuntimeEnvironment.getApplication())
                .setDnsSettings(new DnsSettings(true)).toBlocking().first();
        LegalOptionActivity page = MenuOptionActivityTest.open(ClientInfo.getDoNotSellPersonalInformation(), LegalOptionActivity.class);
        Switch global = page.findViewById(R.id.dns_global_switch);
        // Waits until the switch shows the account's stored choice.
        Wait.until("the account's choice to show", global::isChecked);
        AppManager.getDependencyProvider().provideAuthController().clear();   // the session has ended meanwhile
        global.setPressed(true);
        global.performClick();
        String message = shadowOf(alert("Do Not Sell")).getMessage().toString();
        assertTrue(message, message.startsWith("We could not save your choice."));
        // After the save fails, the switch goes back to unchecked.
        assertFalse(global.isChecked());
    }

    @Test
    public void doNotSellTellsWhenTheChoiceCannotBeLoaded() {
        // Not signed in: the account service refuses the request.
        MenuOptionActivityTest.open(ClientInfo.getDoNotSellPersonalInformation(), LegalOptionActivity.class);
        String message = shadowOf(alert("Do Not Sell")).getMessage().toString();
        // The message carries the error code of the refused request.
        assertTrue(message, message.startsWith("We could not load your choice.") && message.contains("NET-401"));
    }

    @Test
    public void learnMoreOpensTheDoNotSellWebPage() {
        LegalOptionActivity page = MenuOptionActivityTest.open(ClientInfo.getDoNotSellPersonalInformation(), LegalOptionActivity.class);
        LegalOptionActivity web = follow(page, R.id.dns_learn_more_text);
        assertEquals(DnsWebFragment.class, MenuOptionActivityTest.shown(web).getClass());
        // The Learn More link opens a web page that loads the link from its string resource.
        assertEquals(web.getString(R.string.dns_learn_more_link), loadedUrl(web));
    }
}
