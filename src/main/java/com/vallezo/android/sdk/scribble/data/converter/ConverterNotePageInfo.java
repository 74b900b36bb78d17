/*
 * Converts NotePageInfo to JSON text and back with JSONUtils; unlike most converters here, this
 * class carries no @TypeConverter annotation.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.NotePageInfo;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ConverterNotePageInfo extends TypeConverter<String, NotePageInfo> {

    @Override
    public String getDBValue(NotePageInfo model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public NotePageInfo getModelValue(String data) {
        return JSONUtils.parseObject(data, NotePageInfo.class);
    }
}
