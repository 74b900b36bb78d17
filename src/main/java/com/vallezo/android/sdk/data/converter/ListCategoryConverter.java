/*
 * Stores a list of Category objects as one JSON array string; reading parses the array back with
 * JSONUtils using a TypeReference so each element becomes a Category.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.data.model.Category;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListCategoryConverter extends TypeConverter<String, List<Category>> {
    @Override
    public String getDBValue(List<Category> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<Category> getModelValue(String data) {
        // The anonymous TypeReference subclass keeps the List<Category> type past erasure, so
        // fastjson builds Category elements instead of generic JSON objects.
        return JSONUtils.parseObject(data, new TypeReference<List<Category>>() {
        });
    }
}
