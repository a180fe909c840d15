/*
 * Pairs a featured section with the module that draws it, as a ContentItem row; it adds no state
 * or behaviour of its own.
 */
package app.shared.common.features.mobile.content.sections;

import app.shared.common.features.core.featured.model.FeaturedSection;
import app.ui.content.ContentItem;
import app.ui.module.BaseModule;

/**
 * A section row: the section and the module that presents it. Equal only to itself, so a row
 * can be found and replaced in the list.
 */
public class SectionItem extends ContentItem<FeaturedSection> {

    public SectionItem(FeaturedSection section, BaseModule module) {
        super(section, module);
    }
}
