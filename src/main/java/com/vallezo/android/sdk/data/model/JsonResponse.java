/*
 * Plain response holder; fastjson also fills code from a result_code key through alternateNames.
 */
package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.annotation.JSONField;

public class JsonResponse {
    public String data;
    @JSONField(alternateNames = "result_code")
    public int code;
    public String error;
    public String message;
}
