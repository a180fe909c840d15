/*
 * Maps a section's template id to a fresh BaseModule with a string switch. Nothing is cached, so
 * each section gets its own module instance.
 */
package app.client.shared.connect.ui.content.featured.presenters;

import app.ui.module.BaseModule;
import app.ui.module.poster.ButtonRecyclerModule;
import app.ui.module.poster.CardHorizontalModule;
import app.ui.module.poster.FullBleedModulePresenter;
import app.ui.module.poster.HorizontalFreeScrollPresenter;
import app.ui.module.poster.LandscapeBriefModulePresenter;
import app.ui.module.poster.LandscapeGridModulePresenter;
import app.ui.module.poster.LogoHorizontalModule;
import app.ui.module.poster.PosterBriefModulePresenter;
import app.ui.module.poster.PosterGridModule;
import app.ui.module.poster.PosterHorizontalScrollModule;
import app.ui.module.poster.SmallLandscapeListModule;
import app.ui.module.poster.SnapScrollModulePresenter;

/**
 * Makes the module that presents a section, by the section's template id. Each call gives a new
 * module, because a module keeps the adapter of the row it first bound.
 */
public final class FeaturedPresenterFactory {

    private FeaturedPresenterFactory() {
    }

    /** A new module for the template; poster_horizontal (with its see-all link) for unknown ones. */
    public static BaseModule createFeaturedPresenter(String templateId) {
        // Switching on a null String throws NullPointerException, so null is mapped to the empty
        // string, which falls through to the default.
        switch (templateId != null ? templateId : "") {
            // Ids are matched exactly and case-sensitively: "Full_Bleed" falls to the default.
            case "full_bleed":
                return new FullBleedModulePresenter<>();
            case "landscape_snap_scroll":
                return new SnapScrollModulePresenter<>();
            case "landscape_grid":
                return new LandscapeGridModulePresenter<>();
            case "landscape_brief":
                return new LandscapeBriefModulePresenter<>();
            case "landscape_horizontal":
                return new HorizontalFreeScrollPresenter<>();
            case "poster_brief":
                return new PosterBriefModulePresenter<>();
            case "poster_grid":
                return new PosterGridModule<>();
            case "small_landscape_list":
                return new SmallLandscapeListModule<>();
            case "card_horizontal":
                return new CardHorizontalModule<>();
            case "logo_horizontal":
                return new LogoHorizontalModule<>();
            case "button_horizontal":
                return new ButtonRecyclerModule<>();
            // Sits beside default, so this id and every unmatched one, e.g. "poster-grid" or an
            // empty id, get the same module.
            case "poster_horizontal":
            default:
                return new PosterHorizontalScrollModule<>(true);
        }
    }
}
