package com.symerex.client.connect.core.delegates.ui;

/**
 * The screens' part of the UI that the core hands work to (installed on phones and tablets).
 */
public interface UiDelegate {
}
