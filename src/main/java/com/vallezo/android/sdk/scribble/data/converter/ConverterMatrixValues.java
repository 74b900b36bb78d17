/*
 * Maps a MatrixValues object to a JSON string for a text column and back again, using the
 * JSONUtils writer and parser pair for the two directions.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterMatrixValues extends com.raizlabs.android.dbflow.converter.TypeConverter<String, MatrixValues> {

    @Override
    public String getDBValue(MatrixValues model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public MatrixValues getModelValue(String data) {
        return JSONUtils.parseObject(data, MatrixValues.class);
    }
}
