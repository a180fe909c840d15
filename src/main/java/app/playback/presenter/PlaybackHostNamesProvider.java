/*
 * Function that builds a new mutable set on each call. The set holds the configured host, the
 * secure host and every host the provider reports. Duplicates collapse, so a provider host equal
 * to HostConfig's host appears once.
 */
package app.playback.presenter;

import java.util.Set;

import app.playback.PlaybackHostProvider;
import app.util.HostConfig;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

/**
 * Collects the known playback host names.
 */
public final class PlaybackHostNamesProvider implements Function0<Set<String>> {
  public final PlaybackHostProvider hostProvider;

  public PlaybackHostNamesProvider(final PlaybackHostProvider hostProvider) {
    super();

    this.hostProvider = hostProvider;
  }

  @Override
  public Set<String> invoke() {
    final Set<String> playbackHosts = SetsKt.mutableSetOf(new String[]{HostConfig.getHost(), HostConfig.getSecureHost()});

    playbackHosts.addAll(hostProvider.getPlaybackHostNames());

    return playbackHosts;
  }
}
