/*
 * Builds a DisasterRecoveryManager from the AppModule and a ProfileManager, taking the
 * ProfileManager from its provider only when get() runs. In DaggerAppComponent that provider is
 * the shared cached one, so the recovery manager sees the same ProfileManager instance as the auth
 * and login controllers.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.login.ProfileManager;

import app.recovery.DisasterRecoveryManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DisasterRecoveryManagerFactory implements Factory<DisasterRecoveryManager> {
  public final AppModule module;

  public final Provider<ProfileManager> profileManagerProvider;

  public DisasterRecoveryManagerFactory(AppModule module,
      Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public DisasterRecoveryManager get() {
    return provideInstance(module, profileManagerProvider);
  }

  public static DisasterRecoveryManagerFactory create(AppModule module,
      Provider<ProfileManager> profileManagerProvider) {
    return new DisasterRecoveryManagerFactory(module, profileManagerProvider);
  }

  public static DisasterRecoveryManager provideInstance(AppModule module,
      Provider<ProfileManager> profileManagerProvider) {
    return proxyProvideDisasterRecoveryManager(module, profileManagerProvider.get());
  }

  /**
   * Rejects a null module result with NullPointerException, so no null recovery manager is
   * returned or cached.
   */
  public static DisasterRecoveryManager proxyProvideDisasterRecoveryManager(AppModule instance,
      ProfileManager profileManager) {
    return Preconditions.checkNotNull(instance.provideDisasterRecoveryManager(profileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
