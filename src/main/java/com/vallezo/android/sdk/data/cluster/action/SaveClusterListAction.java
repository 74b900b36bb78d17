/*
 * Writes the ClusterManager's current cluster list as JSON to the same system config key the load
 * action reads, then clears the database server rows. create() maps the emitted manager into
 * saveClusterList, which emits this action.
 */
package com.vallezo.android.sdk.data.cluster.action;

import com.vallezo.android.sdk.data.cluster.ClusterManager;
import com.vallezo.android.sdk.data.cluster.model.ClusterList;
import com.vallezo.android.sdk.data.utils.ClusterUtils;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;

/**
 * <p>
 * 保存集群信息.
 * </p>
 */
public class SaveClusterListAction extends BaseClusterAction<SaveClusterListAction> {

    /**
     * Database rows are removed only when the write succeeded and the list has at least one
     * cluster. In every other case they stay, so the load action can still fall back to them.
     */
    private SaveClusterListAction saveClusterListToConfig() {
        final ClusterList clusterList = getCusterManager().getClusterList();
        final String jsonString = JSONUtils.toJson(clusterList);
        final boolean saveResult = Device.currentDevice().saveSystemConfig(ResManager.getAppContext(), "ONYX_CLUSTER_SYSTEM_KEY", jsonString);
        Debug.d(SaveClusterListAction.class, "saveResult=" + saveResult);
        if(CollectionUtils.isNonBlank(clusterList.getClusterMap()) && saveResult){
            ClusterUtils.cleanUpServerInDB();
        }

        return this;
    }

    private SaveClusterListAction saveClusterList(final ClusterManager clusterManager) throws Exception {
        return saveClusterListToConfig();
    }

    @Override
    public Observable<SaveClusterListAction> create() {
        return createObservable().map(this::saveClusterList);
    }
}
