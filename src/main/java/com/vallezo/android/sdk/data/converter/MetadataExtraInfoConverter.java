/*
 * DBFlow converter keeping a MetadataExtraInfo in a text column as JSON, serialized and parsed
 * with JSONUtils in the two directions.
 */
package com.vallezo.android.sdk.data.converter;

import com.vallezo.android.sdk.data.model.MetadataExtraInfo;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class MetadataExtraInfoConverter extends TypeConverter<String, MetadataExtraInfo> {
    @Override
    public String getDBValue(MetadataExtraInfo model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public MetadataExtraInfo getModelValue(String data) {
        return JSONUtils.parseObject(data, MetadataExtraInfo.class);
    }
}
