/*
 * Produces a PrefsModel. Each get() fetches a Context, then a ProfileManager, from their providers
 * and hands both to the module's providePrefsModel, which constructs a new PrefsModel. A null
 * result throws a NullPointerException with the message shown.
 */
package app.di.generated;

import android.content.Context;
import app.prefs.PrefsModel;
import com.symerex.client.connect.core.login.ProfileManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls NetworkModule.providePrefsModel on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class NetworkModule_PrefsModelFactory implements Factory<PrefsModel> {
  public final NetworkModule module;
  public final Provider<Context> contextProvider;
  /**
   * Read on every get(). The PrefsModel follows whichever ProfileManager this provider returns, so
   * sharing a profile with other bindings depends on that provider.
   */
  public final Provider<ProfileManager> profileManagerProvider;

  public NetworkModule_PrefsModelFactory(NetworkModule module, Provider<Context> contextProvider, Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public PrefsModel get() {
    return Preconditions.checkNotNull(module.providePrefsModel(contextProvider.get(), profileManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_PrefsModelFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<ProfileManager> profileManagerProvider) {
    return new NetworkModule_PrefsModelFactory(module, contextProvider, profileManagerProvider);
  }
}
