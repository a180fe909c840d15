/*
 * Receives sections from the view model's LiveData and passes each one to
 * FeaturedFragment.applySectionUpdate.
 */
package app.shared.common.features.mobile.featured;

import androidx.lifecycle.Observer;

import com.symerex.client.connect.mobile.tablet.FeaturedFragment;

import app.shared.common.features.core.featured.model.FeaturedSection;

/**
 * Patches a reloaded section into the featured page, while the page has its views.
 */
public class UpdateModulesObserver implements Observer<FeaturedSection> {

    public final FeaturedFragment fragment;

    public UpdateModulesObserver(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(FeaturedSection section) {
        // A section that arrives while the view or adapter is null is dropped, not kept for later;
        // a null section is ignored too.
        if (section != null && fragment.getView() != null && fragment.adapter != null) {
            FeaturedFragment.applySectionUpdate(fragment, section);
        }
    }
}
