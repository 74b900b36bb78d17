/*
 * Converts NotePenInfo to JSON text and back with JSONUtils; unlike most converters here, this
 * class carries no @TypeConverter annotation.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.NotePenInfo;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ConverterNotePenInfo extends TypeConverter<String, NotePenInfo> {

    @Override
    public String getDBValue(NotePenInfo model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public NotePenInfo getModelValue(String data) {
        return JSONUtils.parseObject(data, NotePenInfo.class);
    }
}
