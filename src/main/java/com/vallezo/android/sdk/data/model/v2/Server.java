/*
 * Holds a server's connection fields and turns them into base URLs, getApiBase building on
 * getServerHost.
 */
package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.utils.StringUtils;

import app.util.CodeHelpers;

public class Server extends BaseData {
    public String name;
    public String organization;
    public String address;
    public String domain;
    public String ip;
    public String port;

    public String getServerHost() {
        String serverHost = StringUtils.isNotBlank(ip) ? CodeHelpers.newBuilderWithString("http://").append(ip).toString() : CodeHelpers.newBuilderWithString("http://").append(domain).toString();
        if (StringUtils.isNotBlank(port)) {
            serverHost = CodeHelpers.newBuilderTwoStrings(serverHost, ":").append(port).toString();
        }
        return CodeHelpers.concatStrings(serverHost, "/");
    }

    public String getApiBase() {
        return getServerHost() + "api/";
    }
}
