/*
 * Serializes the given object to a JSON string when executed; getJson returns null until execute
 * has run.
 */
package com.vallezo.android.sdk.data.request.common;

import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.utils.JSONUtils;

public class ToJsonRequest extends RxRequest {

    private String json;
    private Object obj;

    public ToJsonRequest(Object object) {
        obj = object;
    }

    @Override
    public void execute() throws Exception {
        json = JSONUtils.toJson(obj);

    }

    public String getJson() {
        return json;
    }
}
