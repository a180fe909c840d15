/*
 * A module model that carries only a title and its list of content; the other three values handed
 * to ModuleModel are empty strings.
 */
package app.common.client.platform.core.model.module;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.tv.client.common.core.model.module.ModuleModel;

/** A row of items under a title, made by the app itself rather than sent by the backend (search results). */
public class TitledModuleModel extends ModuleModel {

    public TitledModuleModel(String title, List<ContentData> data) {
        super(title, "", "", data, "");
    }
}
