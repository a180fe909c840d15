/*
 * Obtains GuideAPI services from a MobiRestConnector and builds OnDemand from two of them plus the
 * AuthController.
 */
package app.di.generated;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;

import app.ondemand.OnDemand;

/**
 * Content services: the guide API over the plain and over the secure connector, and the
 * on-demand catalogue on top of them.
 */
public class ProviderModule {

  public GuideAPI provideGuideAPI(Context context, MobiRestConnector restConnector) {
    return restConnector.getNewService(context, GuideAPI.class);
  }

  /**
   * Asks the given connector for a new GuideAPI service. The result depends only on the Context
   * and connector passed in.
   */
  public GuideAPI provideSecureGuideAPI(Context context, MobiRestConnector restConnector) {
    return restConnector.getNewService(context, GuideAPI.class);
  }

  public OnDemand provideOnDemand(GuideAPI guideAPI, GuideAPI secureGuideAPI, AuthController authController) {
    return new OnDemand(guideAPI, secureGuideAPI, authController);
  }
}
