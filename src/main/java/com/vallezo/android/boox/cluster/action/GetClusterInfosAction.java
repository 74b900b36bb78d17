/*
 * Loads the list of server clusters and hands it to the main thread. When the device is online it
 * asks each index host in turn and keeps the first list that comes back. When offline it reads the
 * list held by ClusterManager instead. A debug build, or a marker file on external storage, adds a
 * test server entry. The loaded list is kept on this instance, so calling create() again on the
 * same object reuses it without another request.
 */
package com.vallezo.android.boox.cluster.action;

import android.content.Context;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.setting.data.ConfigListItem;
import com.vallezo.android.boox.cluster.ClusterInfo;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.cluster.Constant;
import com.vallezo.android.boox.cluster.request.FetchClusterFromCloudRequest;
import com.vallezo.android.boox.common.rx.RxCloudManager;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.data.utils.CloudConf;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GetClusterInfosAction extends RxBaseAction<List<ClusterInfo>> {

    /**
     * Set by the first fetch that returns a list and never cleared here. It also tells
     * loadClusterInfos to skip the hosts that are left.
     */
    private volatile List<ClusterInfo> cachedClusterInfos;
    private Context context;

    /**
     * Wake lock is turned off for this action.
     */
    public GetClusterInfosAction() {
        setUseWakelock(false);
    }

    /**
     * Works on the list it is given and returns that same list. The list must accept add(). Only
     * the test server entry is saved through ClusterManager, not the whole list.
     */
    private List<ClusterInfo> addTestServer(final List<ClusterInfo> clusterInfos) {
        if (Debug.getDebug() || FileUtils.fileExist(EnvironmentUtil.getExternalStorageDirectory() + "/onyx_test_server")) {
            CollectionUtils.safelyRemove(clusterInfos, clusterInfo -> !clusterInfo.isTestServer(), true);

            final ClusterInfo clusterInfo = ClusterInfo.createTestServer();
            clusterInfos.add(clusterInfo);
            saveClusterInfos(Collections.singletonList(clusterInfo));
        }
        return clusterInfos;
    }

    private CloudConf createCloudConf(final String baseUrl) {
        return new CloudConf(baseUrl, new StringBuilder(baseUrl).append(Constant.API_1).toString(), "oss");
    }

    /**
     * In RxJava 2, fromCallable turns a null return into an error. So if the request yields null,
     * the onErrorResumeNext in loadClusterInfos drops it, the cache stays null and the next host
     * is tried.
     */
    private List<ClusterInfo> fetchClusterInfos(final String baseUrl) throws Exception {
        if (cachedClusterInfos != null) {
            return cachedClusterInfos;
        }
        cachedClusterInfos = new FetchClusterFromCloudRequest()
                .setCloudConf(createCloudConf(baseUrl))
                .execute();
        saveClusterInfos(cachedClusterInfos);
        return cachedClusterInfos;
    }

    private Observable<List<ClusterInfo>> loadClusterInfos(final boolean isNetworkConnected) {
        if (isNetworkConnected) {
            // Hosts are tried in array order. filter and map run on the same scheduler thread, so
            // after one fetch fills the cache, later hosts are filtered out. A fetch that throws
            // is skipped and the next host is tried; when none answers the stream ends with an error.
            return Observable.fromIterable(Arrays.asList(Constant.INDEX_SERVER_HOST_ARRAY))
                    .observeOn(RxCloudManager.sharedInstance().getCloudScheduler())
                    .filter(this::isNotCached)
                    .concatMap(url -> Observable.fromCallable(() -> fetchClusterInfos(url))
                            .onErrorResumeNext(Observable.<List<ClusterInfo>>empty()))
                    .switchIfEmpty(Observable.error(new Exception("no index host answered")));
        }
        // Offline, the stored list is read on the cloud scheduler, and no request is made.
        return Observable.just(ClusterManager.getInstance())
                .observeOn(RxCloudManager.sharedInstance().getCloudScheduler())
                .map(ClusterManager::getClusterInfoList);
    }

    /**
     * Ignores the URL. It only checks whether an earlier host has already filled the cache.
     */
    private boolean isNotCached(final String currentUrl) throws Exception {
        return cachedClusterInfos == null;
    }

    /**
     * A null or empty list is not saved, so stored clusters are never overwritten with nothing.
     */
    private void saveClusterInfos(final List<ClusterInfo> clusterInfoList) {
        if (CollectionUtils.isNullOrEmpty(clusterInfoList)) {
            return;
        }
        ClusterManager.getInstance().saveClusterList(clusterInfoList);
        Debug.i(getClass(), new StringBuilder("save clusterInfoList:")
                .append(CollectionUtils.getSize(clusterInfoList)).toString());
    }

    @Override
    public Observable<List<ClusterInfo>> create() {
        // The network check runs when create() is called, not when the stream is subscribed.
        // addTestServer runs on the cloud scheduler thread, before the switch to the main thread.
        return Observable.just(NetworkUtil.isNetworkConnected(getContext()))
                .flatMap(this::loadClusterInfos)
                .map(this::addTestServer)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Falls back to the application context if none was set. The result is cached after the first
     * call.
     */
    public Context getContext() {
        if (context == null) {
            context = RxBaseAction.getAppContext();
        }
        return context;
    }

    public GetClusterInfosAction setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Entries with region "VN" are left out. getCurrentCluster() must not return null. An item is
     * marked selected when its region equals the current cluster's region. For example, with
     * current region "US", only the "US" entry is selected.
     */
    public List<ConfigListItem> toConfigItemList(List<ClusterInfo> clusterInfoList) {
        List<ConfigListItem> configListItems = new ArrayList<>();
        String currentRegion = ClusterManager.getInstance().getCurrentCluster().getRegion();
        for (ClusterInfo clusterInfo : clusterInfoList) {
            if (clusterInfo.getRegion().equals("VN")) {
                continue;
            }
            ConfigListItem configListItem = new ConfigListItem();
            configListItem.setTitle(clusterInfo.getRegion()
                    + ResManager.getString(R.string.parentheses_format, clusterInfo.getHost().getOnyxSend2BooxHostBaseUrl()));
            configListItem.setRegion(clusterInfo.getRegion());
            configListItem.setLang(clusterInfo.getLang());
            configListItem.setDataType(ConfigListItem.TYPE_SERVER);
            if (StringUtils.safelyEquals(currentRegion, configListItem.getRegion())) {
                configListItem.setSelectionStatus(ConfigListItem.SELECTED);
            }

            configListItems.add(configListItem);
        }
        return configListItems;
    }

}
