/*
 * Asks an index service for the list of server clusters in the device's default locale and keeps
 * only the entries that pass ClusterInfo.isValid. The call is synchronous and runs on the caller's
 * thread. setCloudConf must be called before execute.
 */
package com.vallezo.android.boox.cluster.request;

import com.vallezo.android.boox.cluster.ClusterInfo;
import com.vallezo.android.boox.common.cloud.v1.ServiceFactory;
import com.vallezo.android.boox.common.exception.CommonException;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.utils.CloudConf;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.LocaleUtils;

import java.util.List;
import java.util.Locale;

public class FetchClusterFromCloudRequest extends RxBaseRequest<List<ClusterInfo>> {

    private CloudConf cloudConf;

    /**
     * Maps validity to 1 or 0.
     */
    public static int toValidFlag(final ClusterInfo clusterInfo) {
        return clusterInfo.isValid() ? 1 : 0;
    }

    /**
     * Returns null for a null or empty list. Otherwise it edits the given list in place through
     * safelyRemove with isValid, and returns it.
     */
    private List<ClusterInfo> filterValid(final List<ClusterInfo> clusterInfoList) {
        if (CollectionUtils.isNullOrEmpty(clusterInfoList)) {
            return null;
        }
        CollectionUtils.safelyRemove(clusterInfoList, ClusterInfo::isValid, false);
        return clusterInfoList;
    }

    public FetchClusterFromCloudRequest setCloudConf(CloudConf cloudConf) {
        this.cloudConf = cloudConf;
        return this;
    }

    @Override
    public List<ClusterInfo> execute() throws Exception {
        if (cloudConf == null) {
            // Fails with code -4 when no CloudConf has been set.
            throw CommonException.create(-4);
        }

        // The request uses the API base from the config and the default locale string. The
        // response list goes through filterValid.
        return filterValid(ServiceFactory.getIndexService(cloudConf.getApiBase())
                .getServerInfos(LocaleUtils.getLocaleStr(Locale.getDefault()))
                .execute()
                .body()
                .getData()
                .getList());
    }
}
