package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Set;

/**
 * Stores strings as a JSON array, e.g. ["a","b"]. The TypeReference reads it back as a Set.
 */
public class SetStringConverter extends TypeConverter<String, Set<String>> {
    @Override
    public String getDBValue(Set<String> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public Set<String> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<Set<String>>() {
        });
    }
}
