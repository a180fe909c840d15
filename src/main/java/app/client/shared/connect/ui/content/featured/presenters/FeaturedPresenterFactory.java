package app.client.shared.connect.ui.content.featured.presenters;

import java.util.HashMap;
import java.util.Map;

import app.ui.module.BaseModule;

/**
 * Makes the module that presents a section, by the section's template id. Each call gives a new
 * module, because a module keeps the adapter of the row it first bound.
 */
public final class FeaturedPresenterFactory {

    /** The template the unknown ones are shown with. */
    private static final String DEFAULT_TEMPLATE = "poster_horizontal";

    /**
     * Module class of each template. The modules are looked up by name, so that this table does
     * not tie the list framework to every module class.
     */
    private static final Map<String, String> MODULES = new HashMap<>();

    static {
        String pkg = "app.ui.module.poster.";
        MODULES.put("full_bleed", pkg + "FullBleedModulePresenter");
        MODULES.put("landscape_snap_scroll", pkg + "SnapScrollModulePresenter");
        MODULES.put("landscape_grid", pkg + "LandscapeGridModulePresenter");
        MODULES.put("landscape_brief", pkg + "LandscapeBriefModulePresenter");
        MODULES.put("landscape_horizontal", pkg + "HorizontalFreeScrollPresenter");
        MODULES.put("poster_brief", pkg + "PosterBriefModulePresenter");
        MODULES.put("poster_grid", pkg + "PosterGridModule");
        MODULES.put("poster_horizontal", pkg + "PosterHorizontalScrollModule");
        MODULES.put("small_landscape_list", pkg + "SmallLandscapeListModule");
        MODULES.put("card_horizontal", pkg + "CardHorizontalModule");
        MODULES.put("logo_horizontal", pkg + "LogoHorizontalModule");
        MODULES.put("button_horizontal", pkg + "ButtonRecyclerModule");
    }

    private FeaturedPresenterFactory() {
    }

    /** A new module for the template; poster_horizontal (with its see-all link) for unknown ones. */
    public static BaseModule createFeaturedPresenter(String templateId) {
        String className = MODULES.get(templateId);
        if (className == null) {
            className = MODULES.get(DEFAULT_TEMPLATE);
        }
        try {
            Class<?> moduleClass = Class.forName(className);
            if (className.equals(MODULES.get(DEFAULT_TEMPLATE))) {
                // PosterHorizontalScrollModule(boolean hasSeeAllUi)
                return (BaseModule) moduleClass.getConstructor(boolean.class).newInstance(true);
            }
            return (BaseModule) moduleClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No module for template " + templateId, e);
        }
    }
}
