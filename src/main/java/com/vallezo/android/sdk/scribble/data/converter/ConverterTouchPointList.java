/*
 * Stores a TouchPointList in a BLOB column, turning the points into bytes with SerializationUtils
 * on write and turning those bytes back into a list on read.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.exception.TouchPointListDataException;
import com.vallezo.android.sdk.scribble.utils.SerializationUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

@TypeConverter
public class ConverterTouchPointList extends com.raizlabs.android.dbflow.converter.TypeConverter<Blob, TouchPointList> {

    @Override
    public Blob getDBValue(TouchPointList model) {
        return new Blob(SerializationUtils.pointsToByteArray(model));
    }

    @Override
    public TouchPointList getModelValue(Blob data) {
        // A null Blob is rejected with TouchPointListDataException rather than passed to the
        // deserializer; its message names a cursor window smaller than the blob as one possible
        // cause.
        if (data == null) {
            throw new TouchPointListDataException("TouchPointList Blob is null, maybe cursor window size is smaller than blob size.");
        }
        return SerializationUtils.pointsFromByteArray(data.getBlob());
    }

}
