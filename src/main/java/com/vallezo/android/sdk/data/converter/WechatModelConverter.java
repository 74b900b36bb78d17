/*
 * Keeps a WechatModel in a text column as JSON, written with JSONUtils.toJson and parsed back with
 * JSONUtils.parseObject.
 */
package com.vallezo.android.sdk.data.converter;

import com.vallezo.android.sdk.data.model.account.WechatModel;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class WechatModelConverter extends TypeConverter<String, WechatModel> {
    @Override
    public String getDBValue(WechatModel model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public WechatModel getModelValue(String data) {
        return JSONUtils.parseObject(data, WechatModel.class);
    }
}
