/*
 * Lets DBFlow keep a NoteExtraInfo in a single text column by writing it as JSON through JSONUtils
 * and parsing that JSON back into a NoteExtraInfo when reading.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.NoteExtraInfo;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterNoteExtraInfo extends com.raizlabs.android.dbflow.converter.TypeConverter<String, NoteExtraInfo> {

    @Override
    public String getDBValue(NoteExtraInfo model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public NoteExtraInfo getModelValue(String data) {
        return JSONUtils.parseObject(data, NoteExtraInfo.class);
    }
}
