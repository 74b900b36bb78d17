/*
 * Stores a list of strings as a JSON array string, for example ["a","b"], and reads it back as a
 * List<String> through JSONUtils.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListStringConverter extends TypeConverter<String, List<String>> {
    @Override
    public String getDBValue(List<String> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<List<String>>() {
        });
    }
}
