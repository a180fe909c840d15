/*
 * Produces an OnDemand from two GuideAPI providers and an AuthController provider. get() resolves
 * them in that order and passes them to the module's provideOnDemand. A null result throws a
 * NullPointerException with the message shown.
 */
package app.di.generated;

import app.ondemand.OnDemand;
import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.GuideAPI;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls ProviderModule.provideOnDemand on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class ProviderModule_OnDemandFactory implements Factory<OnDemand> {
  public final ProviderModule module;
  /**
   * Both GuideAPI fields share the type Provider<GuideAPI>, so the compiler cannot catch them
   * being swapped. The first constructor argument is the plain service and the second the secure
   * one, matching provideOnDemand's parameter order.
   */
  public final Provider<GuideAPI> guideAPIProvider;
  public final Provider<GuideAPI> secureGuideAPIProvider;
  public final Provider<AuthController> authControllerProvider;

  public ProviderModule_OnDemandFactory(ProviderModule module, Provider<GuideAPI> guideAPIProvider, Provider<GuideAPI> secureGuideAPIProvider, Provider<AuthController> authControllerProvider) {
    this.module = module;
    this.guideAPIProvider = guideAPIProvider;
    this.secureGuideAPIProvider = secureGuideAPIProvider;
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public OnDemand get() {
    return Preconditions.checkNotNull(module.provideOnDemand(guideAPIProvider.get(), secureGuideAPIProvider.get(), authControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProviderModule_OnDemandFactory create(ProviderModule module, Provider<GuideAPI> guideAPIProvider, Provider<GuideAPI> secureGuideAPIProvider, Provider<AuthController> authControllerProvider) {
    return new ProviderModule_OnDemandFactory(module, guideAPIProvider, secureGuideAPIProvider, authControllerProvider);
  }
}
