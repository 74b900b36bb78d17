/*
 * Fastjson data holder; JSONField maps the keys cookie_name and session_id onto camelCase fields.
 */
package com.vallezo.android.sdk.data.model.sync;

import com.alibaba.fastjson.annotation.JSONField;

public class SyncGatewayResponse {

    public String expires;
    @JSONField(name = "cookie_name")
    public String cookieName;
    @JSONField(name = "session_id")
    public String sessionId;
}
