/*
 * Passes all five values unchanged to ModuleModel and adds no state or behaviour of its own.
 */
package com.symerex.client.connect.core.modules.model;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.tv.client.common.core.model.module.ModuleModel;

/**
 * The "You might like" row of a details screen: the items related to the one shown.
 */
public class RelatedContentModel extends ModuleModel {

    public RelatedContentModel(String title, String subtitle, String id, List<ContentData> data, String templateId) {
        super(title, subtitle, id, data, templateId);
    }
}
