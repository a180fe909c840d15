package testsupport;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.dependencies.provider.DependencyProvider;

/**
 * Signs the app in as a catalogue account, as the login screen would (the identity service's
 * sign-in, then LoginController.signedIn: the session is kept and the account's profiles are
 * loaded), once the app's start-up sequence is done.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** The viewer account: two profiles, Alex (admin, active) and Sam. */
    public static void asViewer() {
        as("viewer@example.com", "secret1");
    }

    public static void as(String username, String password) {
        StubBackend.ensureRunning();
        Wait.until("the start-up sequence", () -> AppManager.getAppLifecycle().getStartupSequence().isCompleted());
        DependencyProvider di = AppManager.getDependencyProvider();
        try {
            di.provideLoginController().signedIn(di.provideAuthController().signIn(
                    di.provideAuthRestConnector().getHttpClient(AppManager.getContext()), username, password)).await();
        } catch (Exception e) {
            throw new IllegalStateException("sign-in as " + username + " failed", e);
        }
    }
}
