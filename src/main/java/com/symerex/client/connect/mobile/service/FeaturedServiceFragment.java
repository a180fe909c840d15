/*
 * Reuses FeaturedFragment's page and replaces only the sections source and the screen name, both
 * read from the fragment's string arguments. createSectionsRepository hands the aggregator, the
 * context and a screen id to an AggregatorSectionsRepository. Example: ref id "abc" without a
 * screen argument gives "service~abc", and no arguments at all give "service~null".
 */
package com.symerex.client.connect.mobile.service;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.tablet.FeaturedFragment;

import app.shared.common.features.core.featured.repository.AggregatorSectionsRepository;
import app.shared.common.features.core.featured.repository.SectionsRepository;

/**
 * The featured page of a partner's service (FeaturedServiceActivity): the aggregator's sections
 * of the service's own screen, "service~<service ref id>" unless the arguments name another
 * screen ("child_screen_config").
 */
public class FeaturedServiceFragment extends FeaturedFragment {

    public static final String ARG_OFFER_IDS = "service_offer_ids";
    public static final String ARG_TITLE = "service_title";
    public static final String ARG_REF_ID = "service_ref_id";
    public static final String ARG_SCREEN_CONFIG = "child_screen_config";

    public String argument(String key) {
        // Returns null when there are no arguments or the key is missing, so every caller must
        // accept null.
        return getArguments() == null ? null : getArguments().getString(key);
    }

    @Override
    public SectionsRepository createSectionsRepository() {
        String screen = argument(ARG_SCREEN_CONFIG);
        if (screen == null) {
            screen = "service~" + argument(ARG_REF_ID);
        }
        return new AggregatorSectionsRepository(AppManager.getDependencyProvider().provideAggregator(), getContext(), screen);
    }

    @Override
    public String getScreenName() {
        // Without a title argument the name ends in "null".
        return "Service Page/" + argument(ARG_TITLE);
    }
}
