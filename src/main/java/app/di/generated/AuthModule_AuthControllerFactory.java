/*
 * Produces an AuthController for the dependency graph. get() pulls a Context, an IdmPlugin and a
 * ProfileManager from their providers, in that order, and hands them to the module's
 * provideAuthController. The providers themselves are held rather than their values, so this class
 * asks for nothing upstream until get() runs.
 */
package app.di.generated;

import android.content.Context;
import app.auth.IdmPlugin;
import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.login.ProfileManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls AuthModule.provideAuthController on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AuthModule_AuthControllerFactory implements Factory<AuthController> {
  public final AuthModule module;
  public final Provider<Context> contextProvider;
  /**
   * Each get() calls this provider again, so whether two AuthControllers share one IdmPlugin is
   * decided by this provider, not by this class.
   */
  public final Provider<IdmPlugin> idmPluginProvider;
  public final Provider<ProfileManager> profileManagerProvider;

  public AuthModule_AuthControllerFactory(AuthModule module, Provider<Context> contextProvider, Provider<IdmPlugin> idmPluginProvider, Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.idmPluginProvider = idmPluginProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AuthController get() {
    // A null return from the module throws a NullPointerException with this message instead of
    // reaching injection sites.
    return Preconditions.checkNotNull(module.provideAuthController(contextProvider.get(), idmPluginProvider.get(), profileManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthModule_AuthControllerFactory create(AuthModule module, Provider<Context> contextProvider, Provider<IdmPlugin> idmPluginProvider, Provider<ProfileManager> profileManagerProvider) {
    return new AuthModule_AuthControllerFactory(module, contextProvider, idmPluginProvider, profileManagerProvider);
  }
}
