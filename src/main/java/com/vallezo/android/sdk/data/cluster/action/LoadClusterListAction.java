/*
 * Fills the shared ClusterManager's cluster list once, preferring the JSON stored in system config
 * and falling back to server rows in the database. create() maps the manager emitted by
 * createObservable into loadClusterListWith, which runs the config load and emits this action. The
 * manager's loaded flag gates repeat work: it is set only when the list came from config with at
 * least one cluster, so after a database fallback the next run reads config again.
 */
package com.vallezo.android.sdk.data.cluster.action;

import com.vallezo.android.sdk.data.ServerInfo;
import com.vallezo.android.sdk.data.cluster.ClusterManager;
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo;
import com.vallezo.android.sdk.data.cluster.model.ClusterList;
import com.vallezo.android.sdk.data.utils.ClusterUtils;
import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 加载集群信息.
 * </p>
 */
public class LoadClusterListAction extends BaseClusterAction<LoadClusterListAction> {

    public LoadClusterListAction() {
    }

    /**
     * Does nothing once the manager is marked loaded. A missing or unparsable config string yields
     * an empty list rather than null. Example: config empty and two servers in the database gives
     * a map of two entries, bLoadServersFromDb true and loaded false.
     */
    private LoadClusterListAction loadClusterListFromConfig() {
        if(getCusterManager().isLoaded()){
            Debug.d(LoadClusterListAction.class,"already loaded");
            return this;
        }

        final String clusterListString = Device.currentDevice().readSystemConfig(ResManager.getAppContext(),"ONYX_CLUSTER_SYSTEM_KEY");
        ClusterList clusterList = JSONUtils.parseObject(clusterListString,ClusterList.class);
        if(null == clusterList){
            clusterList = new ClusterList();
        }

        boolean bLoadServersFromDb = false;
        if (CollectionUtils.isNullOrEmpty(clusterList.getClusterMap())){
            bLoadServersFromDb = loadServersFromDb(clusterList);
        }

        getCusterManager().setClusterList(clusterList);
        getCusterManager().setLoaded(CollectionUtils.isNonBlank(clusterList.getClusterMap()) && !bLoadServersFromDb);

        Debug.d(LoadClusterListAction.class,"loadServerListFromDB = " + bLoadServersFromDb);
        return this;
    }


    /**
     * The manager argument is unused; the signature fits the RxJava map function, which may throw.
     */
    private LoadClusterListAction loadClusterListWith(final ClusterManager clusterManager) throws Exception {
        return loadClusterListFromConfig();
    }

    /**
     * Overwrites the name with a localized string for the languages zh, en and vn; any other
     * language keeps the stored name. Mutates and returns the same object.
     */
    private ClusterInfo localizeClusterName(final ClusterInfo clusterInfo){
        String language = clusterInfo.getLang();
        if(StringUtils.safelyEquals(language, Locale.CHINESE.getLanguage()) ) {
            clusterInfo.setName(ResManager.getString(R.string.server_selection_china));
        }else if(StringUtils.safelyEquals(language, Locale.ENGLISH.getLanguage()) ) {
            clusterInfo.setName(ResManager.getString(R.string.server_selection_america));
        }else if(StringUtils.safelyEquals(language, "vn") ) {
            clusterInfo.setName(ResManager.getString(R.string.server_selection_Vietnam));
        }

        return clusterInfo;
    }


    /**
     * Returns false and leaves the list untouched when the database has no servers; otherwise it
     * adds each server as a cluster, takes the current server id if one is stored, and returns
     * true.
     */
    private boolean loadServersFromDb(final ClusterList clusterList){
        final List<ServerInfo> listFromDb = ClusterUtils.loadServerListFromDB();
        if (CollectionUtils.isNullOrEmpty(listFromDb)){
            return false;
        }

        for (ServerInfo serverInfo : listFromDb) {
            final ClusterInfo clusterInfo = ClusterInfo.fromServerInfo(serverInfo);
            localizeClusterName(clusterInfo);

            clusterList.addCluster(clusterInfo);
        }


        final ServerInfo currentServer = ClusterUtils.loadCurrentServerFromDB();
        if(null != currentServer){
            final String id = currentServer.getServerId();
            Debug.i(LoadClusterListAction.class,"loadCurrentServerFromDB: " + id);

            clusterList.setCurClusterId(id);
        }

        return true;
    }

    @Override
    public Observable<LoadClusterListAction> create() {
        return createObservable().map(this::loadClusterListWith);
    }
}
