/*
 * Lets DBFlow persist a CloudMetadata value as JSON text, writing it with
 * JSONObjectParseUtils.toJson and rebuilding it from the column with
 * JSONObjectParseUtils.parseObject.
 */
package com.vallezo.android.sdk.data.converter;

import com.vallezo.android.sdk.data.model.v2.CloudMetadata;
import com.vallezo.android.sdk.data.utils.JSONObjectParseUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class CloudMetadataConverter extends TypeConverter<String, CloudMetadata> {
    @Override
    public String getDBValue(CloudMetadata model) {
        return JSONObjectParseUtils.toJson(model);
    }

    @Override
    public CloudMetadata getModelValue(String data) {
        return JSONObjectParseUtils.parseObject(data, CloudMetadata.class);
    }
}
