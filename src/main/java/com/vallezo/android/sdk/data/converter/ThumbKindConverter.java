/*
 * Stores a thumbnail kind enum as text and reads it back by constant name, falling back to
 * Original whenever the stored text names no constant.
 */
package com.vallezo.android.sdk.data.converter;

import com.vallezo.android.sdk.data.compatability.OnyxThumbnail;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import org.apache.commons.lang3.EnumUtils;

public class ThumbKindConverter extends TypeConverter<String, OnyxThumbnail.ThumbnailKind> {
    @Override
    public String getDBValue(OnyxThumbnail.ThumbnailKind model) {
        // Reading looks the value up by constant name, so this round-trips only while toString
        // returns that name.
        return model.toString();
    }

    @Override
    public OnyxThumbnail.ThumbnailKind getModelValue(String data) {
        OnyxThumbnail.ThumbnailKind kind = EnumUtils.getEnum(OnyxThumbnail.ThumbnailKind.class, data);
        // EnumUtils.getEnum returns null for an unknown or null name, so for example a stored
        // "Unknown" becomes Original instead of null.
        if (kind == null) {
            kind = OnyxThumbnail.ThumbnailKind.Original;
        }
        return kind;
    }
}
