/*
 * Lets DBFlow keep a NoteDeviceInfo in a single text column by writing it as JSON through
 * JSONUtils and parsing that JSON back into a NoteDeviceInfo when reading.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.NoteDeviceInfo;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterDeviceInfo extends com.raizlabs.android.dbflow.converter.TypeConverter<String, NoteDeviceInfo> {

    @Override
    public String getDBValue(NoteDeviceInfo model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public NoteDeviceInfo getModelValue(String data) {
        return JSONUtils.parseObject(data, NoteDeviceInfo.class);
    }
}
