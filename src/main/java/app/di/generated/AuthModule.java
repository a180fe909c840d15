/*
 * Constructs the sign-in objects in dependency order. IdmPlugin has no inputs. AuthController
 * takes that plug-in together with a Context and a ProfileManager. LoginController takes the
 * AuthController plus ProfileManager, DeviceManager and ClientDictionary.
 */
package app.di.generated;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;

import app.auth.IdmPlugin;
import app.core.config.dictionary.ClientDictionary;
import app.device.DeviceManager;

/**
 * Sign-in bindings: the identity service plug-in, the controller of the stored session and the
 * login controller the screens talk to.
 */
public class AuthModule {

  /**
   * Returns a new IdmPlugin on every call, so any sharing of one plug-in must come from the
   * caller.
   */
  public IdmPlugin provideIdmPlugin() {
    return new IdmPlugin();
  }

  public AuthController provideAuthController(Context context, IdmPlugin idmPlugin, ProfileManager profileManager) {
    return new AuthController(context, idmPlugin, profileManager);
  }

  public LoginController provideLoginController(AuthController authController, ProfileManager profileManager,
      DeviceManager deviceManager, ClientDictionary clientDictionary) {
    return new LoginController(authController, profileManager, deviceManager, clientDictionary);
  }
}
