/*
 * Stores a NoteBackground in a text column as JSON written by JSONUtils.toJson and rebuilds it
 * with JSONUtils.parseObject, so the column holds whatever fields that JSON mapping writes.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.background.NoteBackground;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterBackground extends com.raizlabs.android.dbflow.converter.TypeConverter<String, NoteBackground> {

    @Override
    public String getDBValue(NoteBackground model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public NoteBackground getModelValue(String data) {
        return JSONUtils.parseObject(data, NoteBackground.class);
    }
}
