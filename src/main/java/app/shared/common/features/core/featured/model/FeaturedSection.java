/*
 * A module row for featured screens that adds to ModuleModel the aggregator's section id and flags
 * for live refresh and network pages. Both constructors also pass the id on as the module id, so
 * sectionId and the module id start out equal.
 */
package app.shared.common.features.core.featured.model;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.tv.client.common.core.model.module.ModuleModel;

/**
 * A section of a featured page (or of a recordings tab): a module row with the aggregator's
 * section id.
 */
public class FeaturedSection extends ModuleModel {

    public String sectionId;
    /** Refreshed periodically while the page is shown (live programmes). */
    public boolean live;
    /** The section belongs to a network's page, not the home page. */
    public boolean networkChildPage;

    public FeaturedSection(String title, String subtitle, String id, List<ContentData> data, String templateId) {
        super(title, subtitle, id, data, templateId);
        this.sectionId = id;
    }

    public FeaturedSection(String sectionId, String templateId, String title, List<ContentData> data,
                           boolean autoRotate, boolean live) {
        // The subtitle is left empty; autoRotate is a ModuleModel field, set after the super call.
        super(title, "", sectionId, data, templateId);
        this.sectionId = sectionId;
        this.autoRotate = autoRotate;
        this.live = live;
    }

    public String getSectionId() {
        return sectionId;
    }

    public boolean hasItems() {
        // False for both a null and an empty item list.
        return data != null && !data.isEmpty();
    }

    public void setNetworkChildPage(boolean networkChildPage) {
        this.networkChildPage = networkChildPage;
    }
}
