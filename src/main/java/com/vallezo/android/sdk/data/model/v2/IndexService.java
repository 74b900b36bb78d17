/*
 * Holds device and user details together with a Server, offering a factory that fills only the MAC
 * address, a check for a usable server address, and equality based on the server's API base.
 */
package com.vallezo.android.sdk.data.model.v2;

import android.content.Context;

import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

public class IndexService extends BaseData {
    public String mac;
    public String installationId;
    public String username;
    public String model;
    public Server server;

    public static IndexService createIndexService(Context context) {
        IndexService indexService = new IndexService();
        // Only mac is set here, so installationId, username, model and server stay null until
        // assigned elsewhere.
        indexService.mac = NetworkUtil.getMacAddress(context);
        return indexService;
    }

    public static boolean hasValidServer(IndexService indexService) {
        if (indexService == null || indexService.server == null) {
            return false;
        }
        // One non-blank address, either ip or domain, is enough.
        return StringUtils.isNotBlank(indexService.server.ip) || StringUtils.isNotBlank(indexService.server.domain);
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj == null || !(obj instanceof IndexService)) {
            return false;
        }
        IndexService indexService = (IndexService)obj;
        // When super.equals does not match, two objects are equal only when both servers exist and
        // report the same getApiBase(); the other fields are ignored.
        if (indexService.server == null) {
            return false;
        }
        return this.server != null && this.server.getApiBase().equals(indexService.server.getApiBase());
    }
}
