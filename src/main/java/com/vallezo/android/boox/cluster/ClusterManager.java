/*
 * Picks and persists the active server cluster. Saved ClusterInfo records live as documents in a
 * local document database keyed by region, and the id of the active one is kept in key-value
 * storage; getCurrentCluster loads that document or, when no id or document exists, builds a
 * default from the debug flag and system language. The query helpers re-resolve the current
 * cluster on each call, so results follow the latest saved selection without caching. Listing
 * stored clusters falls back to four freshly built defaults when the database holds none.
 */
package com.vallezo.android.boox.cluster;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.common.data.model.BaseModel;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.boox.common.utils.LanguageType;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.LocaleUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ClusterManager {
    /**
     * Single shared instance; the database holder is created with it and stays open until release.
     */
    private static final ClusterManager instance = new ClusterManager();
    private CouchHolder couchHolder = new CouchHolder(CouchUtils.getCouchDirPath(), "boox_couch_data_base");

    /**
     * Example: with debug off and a system language not among the map's four keys, such as French,
     * a Chinese device locale selects the Chinese entry and anything else the English (US) one.
     * With debug on, the lookup uses the DEBUG key, which getClusterMap maps to the test server.
     */
    private ClusterInfo getDefaultCluster() {
        String language = LanguageType.DEBUG.getLanguage();
        if (!Debug.getDebug()) {
            language = ConfigUtils.getSystemConfigLocale().getLanguage();
        }
        ClusterInfo clusterInfo = getClusterMap().get(language);
        if (clusterInfo != null) {
            return clusterInfo;
        }
        if (LocaleUtils.isChinese() || LocaleUtils.isSimplifiedChinese()) {
            return getClusterMap().get(LanguageType.CHINESE.getLanguage());
        }
        return getClusterMap().get(LanguageType.ENGLISH.getLanguage());
    }

    /**
     * Built fresh on every call, so each lookup creates four ClusterInfo objects and parses the
     * cluster resource four times.
     */
    private Map<String, ClusterInfo> getClusterMap() {
        final Map<String, ClusterInfo> clusterInfoMap = new HashMap<>();
        clusterInfoMap.put(LanguageType.DEBUG.getLanguage(), ClusterInfo.createTestServer());
        clusterInfoMap.put(LanguageType.CHINESE.getLanguage(), ClusterInfo.createDefaultChineseServer());
        clusterInfoMap.put(LanguageType.ENGLISH.getLanguage(), ClusterInfo.createDefaultAmericaServer());
        clusterInfoMap.put(LanguageType.VIETNAMESE.getLanguage(), ClusterInfo.createDefaultVietnamServer());
        return clusterInfoMap;
    }

    /**
     * Same four defaults as the map, in fixed order: test, Chinese, US, Vietnamese; none are
     * written to the database.
     */
    private List<ClusterInfo> getDefaultClusterList() {
        final List<ClusterInfo> clusterInfoList = new ArrayList<>();
        clusterInfoList.add(ClusterInfo.createTestServer());
        clusterInfoList.add(ClusterInfo.createDefaultChineseServer());
        clusterInfoList.add(ClusterInfo.createDefaultAmericaServer());
        clusterInfoList.add(ClusterInfo.createDefaultVietnamServer());
        return clusterInfoList;
    }

    public static ClusterManager getInstance() {
        return instance;
    }

    /**
     * Deletes each listed cluster's document by its region id, then forgets the active id so
     * getCurrentCluster falls back to defaults. With an empty database the list is the unsaved
     * defaults, whose region ids are looked up anyway.
     */
    public void clearServerList() {
        final List<ClusterInfo> serverList = getClusterInfoList();
        for (ClusterInfo clusterInfo : serverList) {
            couchHolder.delete(couchHolder.getDocument(clusterInfo.getRegion()));
        }
        MMKVHelper.removeActiveCluster();
    }

    public ClusterInfo getCluster(MutableDocument document) {
        return BaseModel.toBean(document, ClusterInfo.class);
    }

    /**
     * Selects documents whose dataType property is the string "2"; an empty result returns the
     * built-in defaults instead, so callers never receive an empty list.
     */
    public List<ClusterInfo> getClusterInfoList() {
        final List<ClusterInfo> list = new ArrayList<>();
        final Map<String, Object> props = new HashMap<>();
        props.put(ClusterInfo.DATA_TYPE_KEY, "2");
        final List<MutableDocument> documents = CBQueryHelper.query(couchHolder.ensureDB(), props);
        if (documents.size() > 0) {
            for (MutableDocument document : documents) {
                list.add(getCluster(document));
            }
        } else {
            return getDefaultClusterList();
        }
        return list;
    }

    /**
     * The stored active id is a document id, which saveCluster sets to the region; a missing id,
     * or one whose document no longer exists, falls back to getDefaultCluster.
     */
    public ClusterInfo getCurrentCluster() {
        String documentId = MMKVHelper.getActiveCluster();
        if (!StringUtils.isNullOrEmpty(documentId)) {
            MutableDocument document = CBQueryHelper.query(couchHolder.ensureDB(), documentId);
            if (document != null) {
                return getCluster(document);
            }
        }
        return getDefaultCluster();
    }

    @Nullable
    public String getCurrentClusterHost() {
        ClusterInfo currentCluster = getCurrentCluster();
        if (currentCluster == null) {
            return null;
        }
        return currentCluster.getHost().getOnyxSend2BooxHostBaseUrl();
    }

    public Locale getCurrentLocale() {
        return LocaleUtils.getLocaleByLang(getCurrentCluster().getLang());
    }

    @Nullable
    public String getCurrentMessageReplicator() {
        ClusterInfo currentCluster = getCurrentCluster();
        if (currentCluster == null) {
            return null;
        }
        return currentCluster.getHost().getOnyxMessageReplicator();
    }

    public String getCurrentOssLogUrl(String fileName) {
        String bucket = getCurrentCluster().getOssConfig().getOssLogBucket();
        String endpoint = getCurrentCluster().getOssConfig().getOssLogEndpoint();
        return new StringBuilder()
                .append(getEndpointWithBucket(bucket, endpoint))
                .append(File.separator)
                .append(fileName).toString();
    }

    // Prefixes the bucket to the endpoint host unless the host already starts with it.
    public String getEndpointWithBucket(String bucket, String endpoint) {
        final String scheme = endpoint.startsWith("http://") ? "http://" : "https://";
        final String pureEndPoint = endpoint.replaceFirst(scheme, "");
        // The prefix test has no dot boundary, so bucket "b" leaves "bx.h" unchanged rather than
        // giving "b.bx.h".
        return scheme + (pureEndPoint.startsWith(bucket) ?
                pureEndPoint : bucket + "." + pureEndPoint);
    }

    /**
     * Appends a fragment route to the current cluster's address; a null address yields
     * "null#/privacy".
     */
    public String getPrivacyClauseUrl() {
        return getCurrentCluster().getHost().getOnyxSend2BooxHostBaseUrl() + "#/privacy";
    }

    /**
     * Fixed address, independent of the current cluster.
     */
    public String getRepairServiceUrl() {
        return "https://sales.sync-service.example/a/repair/repairReq";
    }

    public String getUserAgreementUrl() {
        return getCurrentCluster().getHost().getOnyxSend2BooxHostBaseUrl() + "#/agreement";
    }

    /**
     * Case-sensitive comparison; the current cluster's region must be non-null.
     */
    public boolean inRegion(String region) {
        return getCurrentCluster().getRegion().equals(region);
    }

    public boolean isChineseServer() {
        return StringUtils.startsWithIgnoreCase(getCurrentCluster().getLang(), Locale.CHINESE.getLanguage());
    }

    /**
     * The test region also counts as Chinese here.
     */
    public boolean isCurrentChineseRegion() {
        return inRegion(Cluster.CLUSTER_JSON_TYPE_KEY_CHINA) ||
                inRegion(Cluster.CLUSTER_JSON_TYPE_KEY_TEST);
    }

    public boolean isCurrentServer(String serverId) {
        if (StringUtils.isNullOrEmpty(serverId)) {
            return false;
        }
        return StringUtils.safelyEqualsIgnoreCase(serverId, getCurrentCluster().getServerId());
    }

    /**
     * Requires equality with "zh", whereas isChineseServer accepts any lang starting with it,
     * ignoring case.
     */
    public boolean isEnabledStatisticsServer() {
        return StringUtils.isEquals(getCurrentCluster().getLang(), Locale.CHINESE.getLanguage());
    }

    /**
     * Forces one resolution of the current cluster and returns true whenever that completes; any
     * exception from it propagates.
     */
    public boolean isLoaded() {
        getCurrentCluster();
        return true;
    }

    public boolean isTestServer() {
        return StringUtils.startsWithIgnoreCase(getCurrentCluster().getServerId(), ClusterInfo.TEST_SERVER_ID);
    }

    /**
     * Locale.US.getLanguage() is "en", so any cluster whose lang starts with "en" counts,
     * including the test server on an English device, since its lang is the device language.
     */
    public boolean isUSAServer() {
        return StringUtils.startsWithIgnoreCase(getCurrentCluster().getLang(), Locale.US.getLanguage());
    }

    public void release() {
        couchHolder.close();
    }

    /**
     * The region is the document id, so saving two clusters with the same region overwrites the
     * first. Afterwards the debug flag can only be turned on, and that depends on the active
     * cluster, not on the one just saved.
     */
    public void saveCluster(ClusterInfo cluster) {
        final String documentId = cluster.getRegion();
        JSONObject content = JSONUtils.toJSONObject(cluster);
        Logger.d("saveCluster content = " + content.toString());

        couchHolder.save(BaseModel.toMutableDocument(documentId, content));
        Debug.setDebug(Debug.getDebug() || isTestServer());
    }

    /**
     * Saves in list order, so among entries sharing a region the last one wins.
     */
    public void saveClusterList(List<ClusterInfo> clusterInfoList) {
        for (ClusterInfo clusterInfo : clusterInfoList) {
            saveCluster(clusterInfo);
        }
    }
}
