/*
 * Stores a list of OnyxGroup as a JSON array string and parses it back through JSONUtils, with a
 * TypeReference naming the element type.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.data.model.OnyxGroup;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListGroupConverter extends TypeConverter<String, List<OnyxGroup>> {
    @Override
    public String getDBValue(List<OnyxGroup> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<OnyxGroup> getModelValue(String data) {
        // Without the captured generic type, elements would come back as generic JSON objects
        // instead of OnyxGroup.
        return JSONUtils.parseObject(data, new TypeReference<List<OnyxGroup>>() {
        });
    }
}
