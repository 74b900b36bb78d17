package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.data.model.People;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Set;

/**
 * Stores a People set as a JSON array. The TypeReference keeps the element type so items parse as
 * People.
 */
public class SetPeopleConverter extends TypeConverter<String, Set<People>> {
    @Override
    public String getDBValue(Set<People> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public Set<People> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<Set<People>>() {
        });
    }
}
