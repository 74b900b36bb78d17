/*
 * Converts a list of FeedLink to a JSON string for one TEXT column of the Feed table and parses it
 * back with a TypeReference, so the list keeps its FeedLink element type.
 */
package com.vallezo.android.boox.subscription.model;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.rome.data.FeedLink;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListFeedLinkConverter extends TypeConverter<String, List<FeedLink>> {
    @Override
    public String getDBValue(List<FeedLink> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<FeedLink> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<List<FeedLink>>(){});
    }
}
