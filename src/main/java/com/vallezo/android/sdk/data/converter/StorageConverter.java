/*
 * Converts a product's storage map between its model form and one JSON text column. getDBValue
 * writes the nested map with JSONUtils, and getModelValue reads it back.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Map;

/**
 * Stores a product's storage (format to provider to link) as JSON text.
 */
public class StorageConverter extends TypeConverter<String, Map<String, Map<String, Link>>> {
    @Override
    public String getDBValue(Map<String, Map<String, Link>> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public Map<String, Map<String, Link>> getModelValue(String data) {
        // The anonymous TypeReference subclass keeps the full nested generic type, so the inner
        // values come back as Link objects rather than untyped JSON maps.
        return JSONUtils.parseObject(data, new TypeReference<Map<String, Map<String, Link>>>() {
        });
    }
}
