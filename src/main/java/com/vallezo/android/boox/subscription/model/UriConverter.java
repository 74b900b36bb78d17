/*
 * Stores the package's Uri as a JSON string in one TEXT column and rebuilds it with
 * JSONUtils.parseObject when a Feed row is read.
 */
package com.vallezo.android.boox.subscription.model;

import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class UriConverter extends TypeConverter<String, Uri> {
    @Override
    public String getDBValue(Uri model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public Uri getModelValue(String data) {
        return JSONUtils.parseObject(data, Uri.class);
    }
}
