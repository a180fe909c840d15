package com.symerex.client.connect.mobile.playback;

import com.symerex.client.connect.core.delegates.ui.UiDelegate;

/**
 * The phone and tablet UI delegate, installed by UiDelegateTask at start-up.
 */
public class PlaybackUiDelegate implements UiDelegate {
}
