/*
 * Base for the live tab; it adds only the badge refresh hook that the main screen calls.
 */
package com.symerex.client.connect.mobile.epg;

import app.common.client.platform.ui.BaseFragment;

/** The live guide's grid, as the main screen sees it: it refreshes its badges when its tab is shown. */
public abstract class LiveFragment extends BaseFragment {

    public abstract void refreshBadges();
}
