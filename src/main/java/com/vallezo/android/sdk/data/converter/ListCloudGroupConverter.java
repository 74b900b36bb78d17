/*
 * Keeps a list of CloudGroup objects in a single JSON text column, using JSONObjectParseUtils for
 * both writing and reading, unlike the JSONUtils-based list converters.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.data.model.v2.CloudGroup;
import com.vallezo.android.sdk.data.utils.JSONObjectParseUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListCloudGroupConverter extends TypeConverter<String, List<CloudGroup>> {
    @Override
    public String getDBValue(List<CloudGroup> model) {
        return JSONObjectParseUtils.toJson(model);
    }

    @Override
    public List<CloudGroup> getModelValue(String data) {
        // The TypeReference carries the element type, so the parsed list holds CloudGroup objects
        // rather than untyped maps.
        return JSONObjectParseUtils.parseObject(data, new TypeReference<List<CloudGroup>>() {
        });
    }
}
