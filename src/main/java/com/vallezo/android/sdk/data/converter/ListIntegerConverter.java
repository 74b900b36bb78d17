/*
 * Stores a list of integers as a JSON array string, for example [1,2,3], and parses it back into a
 * List<Integer> with JSONUtils.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListIntegerConverter extends TypeConverter<String, List<Integer>> {
    @Override
    public String getDBValue(List<Integer> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<Integer> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<List<Integer>>() {
        });
    }
}
