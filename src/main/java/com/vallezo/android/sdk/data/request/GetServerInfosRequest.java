/*
 * Asks the index service for the list of available servers, passing the default locale string and
 * the device model. It then drops every entry whose isValid() returns false. Any failure inside
 * execute() is caught and printed rather than thrown, so callers have to check getResult() for
 * null.
 */
package com.vallezo.android.sdk.data.request;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.ServerInfo;
import com.vallezo.android.sdk.data.ServerInfoResultBean;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.CloudConf;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.LocaleUtils;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class GetServerInfosRequest extends BaseCloudRequest {

    private CloudConf cloudConf;
    private List<ServerInfo> serverInfos;

    public GetServerInfosRequest(@Nullable CloudManager parent, @NonNull CloudConf cloudConf) {
        super(parent);
        this.cloudConf = cloudConf;
    }

    private void removeInvalidServerInfos(List<ServerInfo> serverInfoList) {
        if (CollectionUtils.isNullOrEmpty(serverInfoList)) {
            return;
        }
        // Walking from the end means remove(i) only shifts entries that were already checked. For
        // example, with [valid, bad, bad], indexes 2 and 1 are removed and index 0 stays.
        for (int i = serverInfoList.size() - 1; i >= 0; --i) {
            if (!serverInfoList.get(i).isValid()) {
                serverInfoList.remove(i);
            }
        }
    }

    @Override
    public void execute() throws Exception {
        try {
            Call<ServerInfoResultBean> call = ServiceFactory.getIndexService(cloudConf.getApiBase())
                    .getSSLServerInfos(LocaleUtils.getLocaleStr(Locale.getDefault()), Build.MODEL);
            ServerInfoResultBean resultBean = getCheckedBody(executeCall(call));
            serverInfos = resultBean.getData().getResults();
            removeInvalidServerInfos(serverInfos);
        } catch (Exception e) {
            // Because the exception stops here, serverInfos may still be null after execute()
            // returns.
            e.printStackTrace();
        }
    }

    /**
     * Returns the filtered list, or null if execute() has not run or failed before assigning it.
     */
    public List<ServerInfo> getResult() {
        return serverInfos;
    }
}
