/*
 * add takes the four modules the REST component is built from, each supplied by the caller, and
 * returns that component.
 */
package app.di.generated;

import com.symerex.client.connect.core.dependency.RestConnectorModule;

/**
 * The app-wide component: its bindings live as long as it does. add() builds the REST
 * component on top of it.
 */
public interface AppComponent {
  RestComponent add(
      NetworkModule networkModule,
      RestConnectorModule restConnectorModule,
      ExperimentModule experimentModule,
      ProviderModule providerModule);
}
