package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.JSONObject;

/**
 * One entry of the account's push history: when it was pushed, and the pushed product in "data".
 */
public class PushRecord extends BaseData {
    public JSONObject data;

    /**
     * The pushed product, or null when the record carries none.
     */
    public PushProduct parsePushProduct() {
        return data == null ? null : data.toJavaObject(PushProduct.class);
    }
}
