/*
 * Keeps the Context and the LoginController passed to its constructor in public final fields; it
 * holds no other state and has no methods of its own.
 */
package app.experiment.provider;

import android.content.Context;
import com.symerex.client.connect.core.login.LoginController;

/**
 * Which experiments the signed-in user takes part in; built by the DI component.
 */
public class ExperimentProvider {

    public final Context context;
    public final LoginController loginController;

    public ExperimentProvider(Context context, LoginController loginController) {
        this.context = context;
        this.loginController = loginController;
    }
}
