/*
 * Maps a ThumbnailRes to a JSON string for a text column and back, using JSONUtils.toJson for
 * writing and JSONUtils.parseObject for reading.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.data.note.ThumbnailRes;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterThumbnailRes extends com.raizlabs.android.dbflow.converter.TypeConverter<String, ThumbnailRes> {

    @Override
    public String getDBValue(ThumbnailRes model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public ThumbnailRes getModelValue(String data) {
        return JSONUtils.parseObject(data, ThumbnailRes.class);
    }
}
