/*
 * A singleton that resolves which server cluster the app uses and exposes its host, storage
 * config, Couchbase settings, language and region through static accessors. The current cluster is
 * recomputed on each call from the id stored in ClusterList. Loading the cluster list runs as an
 * Rx chain on a lazily created single-thread scheduler. init starts that load, and a
 * cluster-change broadcast reruns it after clearing the loaded flag.
 */
package com.vallezo.android.sdk.data.cluster;

import android.content.Intent;

import com.vallezo.android.sdk.data.ClusterHost;
import com.vallezo.android.sdk.data.OssConfigInfo;
import com.vallezo.android.sdk.data.cluster.action.LoadClusterListAction;
import com.vallezo.android.sdk.data.cluster.broadcast.RxClusterChangeObservable;
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo;
import com.vallezo.android.sdk.data.cluster.model.ClusterList;
import com.vallezo.android.sdk.data.cluster.model.Couchbase;
import com.vallezo.android.sdk.data.utils.ClusterUtils;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.LocaleUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ClusterManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ClusterManager instance = new ClusterManager();

    private boolean loaded;
    private RxScheduler scheduler;
    /**
     * Created lazily by getClusterList or replaced through setClusterList; it supplies both the
     * current cluster id and the cluster map.
     */
    private ClusterList clusterList;

    /**
     * Tries sources in order. Test ids come first because they have no list entry, then an exact
     * list lookup, then the first listed cluster, and last a default chosen from the id itself. A
     * cluster is therefore returned even before the list has loaded.
     */
    @NonNull
    private ClusterInfo resolveCurrentCluster() {
        final String clusterId = getCurClusterId();
        if (ClusterUtils.isTestCluster(clusterId)) {
            return ClusterInfo.createTestCluster();
        }
        if (ClusterUtils.isCBTestCluster(clusterId)) {
            return ClusterInfo.createCBTestCluster();
        }
        ClusterInfo clusterInfo = getClusterList().loadClusterInfo(clusterId);
        if (clusterInfo == null) {
            clusterInfo = getClusterList().getFirstClusterInfo();
        }
        if (clusterInfo == null) {
            clusterInfo = createFallbackCluster();
        }
        return clusterInfo;
    }

    @NonNull
    private ClusterInfo createFallbackCluster() {
        final String curClusterId = getCurClusterId();
        if (StringUtils.safelyContains(curClusterId, Locale.CHINESE.getLanguage())) {
            return ClusterInfo.createDefaultChineseCluster();
        }
        if (StringUtils.safelyContains(curClusterId, Locale.ENGLISH.getLanguage())) {
            return ClusterInfo.createDefaultAmericaCluster();
        }
        if (StringUtils.safelyContains(curClusterId, ClusterConstant.VIETNAM_SERVER_ID)) {
            return ClusterInfo.createDefaultVietnamCluster();
        }
        if (StringUtils.safelyContains(curClusterId, ClusterConstant.TEST_SERVER_ID)) {
            return ClusterInfo.createTestCluster();
        }
        if (ClusterUtils.isCBTestCluster(curClusterId)) {
            return ClusterInfo.createCBTestCluster();
        }
        return ClusterInfo.createDefaultChineseCluster();
    }

    /**
     * Created on first use and then reused, so every load chain observes on the same single
     * thread.
     */
    private RxScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = RxScheduler.newSingleThreadManager();
        }
        return scheduler;
    }

    public static ClusterHost getCurClusterHost() {
        return getCurrentCluster().getClusterHost();
    }

    public static OssConfigInfo getCurOssConfig() {
        return getCurrentCluster().getOssConfig();
    }

    /**
     * Nothing is cached: this and the accessors built on it resolve again on each call, so a
     * changed cluster id takes effect at once.
     */
    public static ClusterInfo getCurrentCluster() {
        return getInstance().resolveCurrentCluster();
    }

    public static Couchbase getCurrentCouchbase() {
        return getCurrentCluster().getCouchbase();
    }

    public static String getCurrentLang() {
        return getInstance().resolveCurrentCluster().getLang();
    }

    public static Locale getCurrentLocale() {
        return LocaleUtils.getLocaleByLang(getCurrentLang());
    }

    public static Couchbase getCurrentMessageCouchbase() {
        return getCurrentCluster().getMessageCouchbase();
    }

    public static String getCurrentRegion() {
        return getInstance().resolveCurrentCluster().getRegion();
    }

    public static ClusterManager getInstance() {
        return instance;
    }

    /**
     * Subscribes with no handlers, so the load runs on the manager's scheduler. A failure goes to
     * RxJava's global error handler, not to the caller.
     */
    public static void init() {
        getInstance().ensureLoadObservable()
                .subscribe();
    }

    public static boolean isChineseCluster() {
        return StringUtils.startsWithIgnoreCase(getCurrentLang(), Locale.CHINESE.getLanguage());
    }

    public static boolean isCurrentCluster(String clusterId) {
        return StringUtils.safelyEqualsIgnoreCase(clusterId, getCurrentCluster().getClusterId());
    }

    public static boolean isEnabledStatisticsCluster() {
        return isChineseCluster();
    }

    /**
     * Locale.US.getLanguage() is "en", so any cluster whose language starts with "en" counts, not
     * only a US one.
     */
    public static boolean isUSASCluster() {
        return StringUtils.startsWithIgnoreCase(getCurrentLang(), Locale.US.getLanguage());
    }

    /**
     * Maps each cluster-change broadcast to a forced reload, so subscribers get the manager again
     * once the list reload has run.
     */
    public Observable<ClusterManager> createChangeObservable() {
        final ClusterManager instance = this;
        return new RxClusterChangeObservable(ResManager.getAppContext())
                .flatMap(intent -> instance.onClusterChanged(intent));
    }

    /**
     * Emits this manager once and moves later steps onto the single-thread scheduler.
     */
    public Observable<ClusterManager> createObservable() {
        return Observable.just(this).observeOn(getObserveOn());
    }

    /**
     * Runs a new LoadClusterListAction each time; the loaded flag is not checked here.
     */
    public Observable<ClusterManager> ensureLoadObservable() {
        final ClusterManager instance = this;
        return createObservable().flatMap(manager -> loadClusterList(manager))
                .map(action -> instance.onClusterListLoaded(action));
    }

    public Observable<ClusterManager> forceLoadObservable() {
        final ClusterManager instance = this;
        return createObservable().map(manager -> markUnloaded(manager))
                .flatMap(manager -> instance.ensureLoadFor(manager));
    }

    public ClusterList getClusterList() {
        if (clusterList == null) {
            clusterList = new ClusterList();
        }
        return clusterList;
    }

    /**
     * With no stored id, picks "zh" or "en" from the device locale and writes it into ClusterList,
     * so later calls return the same id.
     */
    public String getCurClusterId() {
        String clusterId = getClusterList().getCurClusterId();
        if (StringUtils.isNullOrEmpty(clusterId)) {
            clusterId = LocaleUtils.isChinese() ? Locale.CHINESE.getLanguage() :
                    Locale.ENGLISH.getLanguage();
            getClusterList().setCurClusterId(clusterId);
        }
        return clusterId;
    }

    public Scheduler getObserveOn() {
        return getScheduler().getObserveOn();
    }

    public String getRegion(final String clusterId) {
        ClusterInfo clusterInfo = getClusterList().loadClusterInfo(clusterId);
        if (clusterInfo == null) {
            return "";
        }
        return clusterInfo.getRegion();
    }

    /**
     * Loaded clusters are used, or three built-in defaults when the map is empty. Test clusters
     * are prepended when their marker files exist.
     */
    public List<ClusterInfo> getShowClusterList() {
        List<ClusterInfo> clusterInfoList = new ArrayList<>();
        final Map<String, ClusterInfo> clusterMap = getClusterList().getClusterMap();
        if (CollectionUtils.isNonBlank(clusterMap)) {
            for (Map.Entry<String, ClusterInfo> entry : clusterMap.entrySet()) {
                clusterInfoList.add(entry.getValue());
            }
        }
        if (clusterInfoList.size() == 0) {
            clusterInfoList.add(ClusterInfo.createDefaultChineseCluster());
            clusterInfoList.add(ClusterInfo.createDefaultAmericaCluster());
            clusterInfoList.add(ClusterInfo.createDefaultVietnamCluster());
        }
        if (FileUtils.fileExist(ClusterConstant.COUCH_BASE_TEST_SERVER_FILE)) {
            // Inserted at index 0 before the test-cluster check below, so when both files exist
            // the list begins with the test cluster, then the Couchbase test cluster.
            clusterInfoList.add(0, ClusterInfo.createCBTestCluster());
        }
        if (FileUtils.fileExist(ClusterConstant.TEST_SERVER_FILE)) {
            clusterInfoList.add(0, ClusterInfo.createTestCluster());
        }
        return clusterInfoList;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setClusterList(ClusterList clusterList) {
        this.clusterList = clusterList;
    }

    public ClusterManager setLoaded(boolean loaded) {
        this.loaded = loaded;
        return this;
    }

    //region private methods
    private ClusterManager onClusterListLoaded(LoadClusterListAction clusterListAction) throws Exception {
        // Returns this, so the load chain emits the manager rather than the action.
        return this;
    }

    private ObservableSource onClusterChanged(Intent intent) throws Exception {
        return forceLoadObservable();
    }

    private static ObservableSource<LoadClusterListAction> loadClusterList(final ClusterManager instance) throws Exception {
        return new LoadClusterListAction().build();
    }

    private ObservableSource ensureLoadFor(final ClusterManager instance) throws Exception {
        return ensureLoadObservable();
    }

    /**
     * Returns the same instance so the chain keeps passing the manager along.
     */
    private static ClusterManager markUnloaded(final ClusterManager instance) throws Exception {
        return instance.setLoaded(false);
    }
    //endregion
}
