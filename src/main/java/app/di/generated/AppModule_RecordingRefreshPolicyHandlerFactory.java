/*
 * Builds the refresh policy handler by resolving four other bindings and handing them to
 * provideRecordingRefreshPolicyHandler. The providers are stored rather than their values, so each
 * get() asks them again and receives whatever their own bindings give at that moment. A null from
 * the module becomes a NullPointerException with the shown message.
 */
package app.di.generated;

import app.recording.actions.RecordingRefreshPolicyHandler;
import app.recovery.DisasterRecoveryManager;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls AppModule.provideRecordingRefreshPolicyHandler on every get() and keeps no instance; the component's DoubleCheck wrapper
 * makes the binding a singleton.
 */
public final class AppModule_RecordingRefreshPolicyHandlerFactory implements Factory<RecordingRefreshPolicyHandler> {
  public final AppModule module;
  public final Provider<RecordingManager> recordingManagerProvider;
  public final Provider<DisasterRecoveryManager> disasterRecoveryManagerProvider;
  public final Provider<ClientConfig> clientConfigProvider;
  public final Provider<LoginController> loginControllerProvider;

  public AppModule_RecordingRefreshPolicyHandlerFactory(AppModule module, Provider<RecordingManager> recordingManagerProvider, Provider<DisasterRecoveryManager> disasterRecoveryManagerProvider, Provider<ClientConfig> clientConfigProvider, Provider<LoginController> loginControllerProvider) {
    this.module = module;
    this.recordingManagerProvider = recordingManagerProvider;
    this.disasterRecoveryManagerProvider = disasterRecoveryManagerProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  @Override
  public RecordingRefreshPolicyHandler get() {
    // Java evaluates the arguments left to right, so the recording manager is resolved first and
    // the login controller last. If any provider throws, the later ones are not asked and the
    // module is not called.
    return Preconditions.checkNotNull(module.provideRecordingRefreshPolicyHandler(recordingManagerProvider.get(), disasterRecoveryManagerProvider.get(), clientConfigProvider.get(), loginControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same five arguments as the constructor, in the same order, and only forwards them.
   */
  public static AppModule_RecordingRefreshPolicyHandlerFactory create(AppModule module, Provider<RecordingManager> recordingManagerProvider, Provider<DisasterRecoveryManager> disasterRecoveryManagerProvider, Provider<ClientConfig> clientConfigProvider, Provider<LoginController> loginControllerProvider) {
    return new AppModule_RecordingRefreshPolicyHandlerFactory(module, recordingManagerProvider, disasterRecoveryManagerProvider, clientConfigProvider, loginControllerProvider);
  }
}
