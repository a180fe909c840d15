package testsupport;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.dependencies.provider.DependencyProvider;

/**
 * Signs the app in as the login screen does once the user's credentials were checked: the
 * identity service's sign-in over the auth connector, then the login controller keeps the session
 * and loads the account's profiles (against the stub backend's accounts).
 */
public final class SignIn {

    private SignIn() {
    }

    public static void as(String username, String password) {
        // After start-up, whose own profile load would otherwise race this one.
        awaitStartup();
        DependencyProvider deps = AppManager.getDependencyProvider();
        try {
            AuthenticationInfo info = deps.provideAuthController().signIn(
                    deps.provideAuthRestConnector().getHttpClient(AppManager.getContext()), username, password);
            deps.provideLoginController().signedIn(info).await();
        } catch (Exception e) {
            throw new IllegalStateException("sign-in as " + username, e);
        }
    }

    /** Waits until the app's start-up sequence (client configuration) is complete. */
    public static void awaitStartup() {
        Wait.until("start-up", () -> AppManager.getAppLifecycle().getStartupSequence().isCompleted());
    }

    /** The catalogue's first account (PIN 1234, parental controls off). */
    public static void viewer() {
        as("viewer@example.com", "secret1");
    }
}
