/*
 * Holds one row's display data in public mutable fields, with getters and setters for a few of
 * them. The constructor fills the core values; the flags start false and the other extras start
 * null until a screen sets them.
 */
package app.tv.client.common.core.model.module;

import android.content.Intent;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.List;

/**
 * The model of one module row: its title, items and template. The fields are public so that
 * Kotlin screens set them as properties (section.titleVisible = true).
 */
public class ModuleModel {

    public String title;
    public String subtitle;
    public String id;
    public List<ContentData> data;
    /** The row's presenter template, e.g. "poster_horizontal" (FeaturedPresenterFactory). */
    public String templateId;
    public boolean titleVisible;
    /** Shows the see-all link even when the row shows every item. */
    public boolean seeMoreVisible;
    /** Started by the see-all link; its "moduleActivityPath" extra is the deep link to open. */
    public Intent seeAllIntent;
    /** Title of the screen the see-all link opens. */
    public String seeMoreTitle;
    public boolean autoRotate;
    /** The network the user came from, carried to the details screens of the row's items. */
    public String preferredNetwork;

    public ModuleModel(String title, String subtitle, String id, List<ContentData> data, String templateId) {
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
        // A null list becomes an empty ArrayList, so a newly built model always has a list. The
        // field stays public, though, and can be reassigned later.
        this.data = data != null ? data : new ArrayList<ContentData>();
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public List<ContentData> getData() {
        return data;
    }

    public String getTemplateId() {
        return templateId;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    /**
     * autoRotate has only this getter; it is set through the public field.
     */
    public boolean getAutoRotate() {
        return autoRotate;
    }

    public void setPreferredNetwork(String preferredNetwork) {
        this.preferredNetwork = preferredNetwork;
    }
}
