/*
 * Lets DBFlow store a whole Feed in one text column: getDBValue serializes it to JSON with
 * fastjson, and getModelValue parses that JSON back.
 */
package com.vallezo.android.boox.subscription.model;

import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class FeedConverter extends TypeConverter<String, Feed> {

    @Override
    public String getDBValue(Feed model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public Feed getModelValue(String data) {
        return JSONUtils.parseObject(data, Feed.class);
    }
}
