/*
 * Stores a raw List as JSON text and reads it back as a List of String; the anonymous
 * TypeReference subclass keeps the String element type that erasure would otherwise drop.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.List;

@TypeConverter
public class ConverterStringList extends com.raizlabs.android.dbflow.converter.TypeConverter<String, List> {

    @Override
    public String getDBValue(List model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<List<String>>(){});
    }
}
