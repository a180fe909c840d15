/*
 * Supplies the featured page's sections for one network by building an aggregator repository for a
 * screen id taken from the fragment arguments. An explicit child_screen_config wins; otherwise the
 * id is "network~" followed by the network argument, e.g. network id 42 gives "network~42".
 */
package com.symerex.client.connect.mobile;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.tablet.FeaturedFragment;

import app.connect.common.ui.base.listeners.DetailsListener;
import app.shared.common.features.core.featured.repository.AggregatorSectionsRepository;
import app.shared.common.features.core.featured.repository.SectionsRepository;

/**
 * The featured page of a network (the network details screen): the aggregator's sections of the
 * network's own screen, "network~<network id>" unless the arguments name another screen
 * ("child_screen_config"). The network's id is the "network" argument.
 */
public class FeaturedNetworkFragment extends FeaturedFragment {

    public static final String ARG_NETWORK = "network";
    public static final String ARG_SCREEN_CONFIG = "child_screen_config";

    /**
     * Null when the fragment manager recreates the page through the no-argument constructor.
     */
    public final DetailsListener detailsListener;

    public FeaturedNetworkFragment(DetailsListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    /** The fragment manager's, when it restores the page of a recreated activity. */
    public FeaturedNetworkFragment() {
        this(null);
    }

    @Override
    public SectionsRepository createSectionsRepository() {
        // The arguments may be absent, so each read is guarded instead of calling getString on
        // null.
        String screen = getArguments() == null ? null : getArguments().getString(ARG_SCREEN_CONFIG);
        if (screen == null) {
            screen = "network~" + (getArguments() == null ? "" : getArguments().getString(ARG_NETWORK));
        }
        return new AggregatorSectionsRepository(AppManager.getDependencyProvider().provideAggregator(), getContext(), screen);
    }

    @Override
    public String getScreenName() {
        // A fixed screen name, the same whatever network is shown.
        return "DetailPage/Network/";
    }
}
