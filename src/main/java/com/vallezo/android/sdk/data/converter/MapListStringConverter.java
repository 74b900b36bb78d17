package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;
import java.util.Map;

/**
 * Stores a map of string lists (for example change logs by language) as JSON text.
 */
public class MapListStringConverter extends TypeConverter<String, Map<String, List<String>>> {
    @Override
    public String getDBValue(Map<String, List<String>> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public Map<String, List<String>> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<Map<String, List<String>>>() {
        });
    }
}
