/*
 * Creates the DASH and HLS URL managers. Each is constructed from the Context alone and built
 * fresh on every call.
 */
package app.di.generated;

import android.content.Context;

import app.media.DashUrlManager;
import app.media.HlsUrlManager;

/**
 * Media bindings: the managers that turn a stream reference into a playable URL.
 */
public class MediaModule {

  public DashUrlManager provideDashUrlManager(Context context) {
    return new DashUrlManager(context);
  }

  public HlsUrlManager provideHlsUrlManager(Context context) {
    return new HlsUrlManager(context);
  }
}
