/*
 * Holds the clusters keyed by cluster id in insertion order, together with the id of the current
 * one; it is the object the cluster actions store as JSON. Methods marked serialize and
 * deserialize false are kept out of the fastjson mapping, so they do not appear as JSON
 * properties.
 */
package com.vallezo.android.sdk.data.cluster.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.utils.ClusterUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections4.IterableUtils;

/**
 * <p>
 * 集群列表信息.
 * </p>
 */
public class ClusterList {
    private String curClusterId;
    private Map<String, ClusterInfo> clusterMap = new LinkedHashMap<>();

    public ClusterList() {
        //do Nothing
    }

    /**
     * Keyed by getClusterId. Adding a cluster with an existing id replaces the earlier entry but
     * keeps its original position.
     */
    public void addCluster(ClusterInfo clusterInfo) {
        clusterMap.put(clusterInfo.getClusterId(), clusterInfo);
    }

    public void addClusterList(Collection<ClusterInfo> collection, boolean clear) {
        if (clear) {
            clear();
        }

        IterableUtils.forEach(collection, clusterInfo -> addCluster(clusterInfo));
    }

    /**
     * Returns true only when it had to reset curClusterId. That happens when the id is non-empty,
     * is neither test cluster id, is absent from the map, and the map has a first entry, which
     * becomes current. Any other case returns false and changes nothing.
     */
    @JSONField(deserialize = false,serialize = false)
    public boolean checkCurClusterId(final String id) {
        Debug.i(ClusterList.class, "checkCurClusterId: " + id);
        if (StringUtils.isNullOrEmpty(id)) {
            return false;
        }

        if (ClusterUtils.isTestCluster(id)) {
            return false;
        }

        if (ClusterUtils.isCBTestCluster(id)) {
            return false;
        }

        if (clusterMap.containsKey(id)) {
            return false;
        }

        if (null == getFirstClusterInfo()) {
            return false;
        }

        this.setCurClusterId(getFirstClusterInfo().getClusterId());
        Debug.i(ClusterList.class, "checkCurClusterId: " + getCurClusterId());
        return true;
    }

    public void clear() {
        clusterMap.clear();
    }

    /**
     * Returns the live map, so changes made by callers affect this list.
     */
    public Map<String, ClusterInfo> getClusterMap() {
        return clusterMap;
    }

    public int getClusterMapSize() {
        return clusterMap.size();
    }

    public String getCurClusterId() {
        return curClusterId;
    }

    /**
     * Returns the first cluster added, since the map keeps insertion order; null when the map is
     * empty.
     */
    @JSONField(deserialize = false, serialize = false)
    @Nullable
    public ClusterInfo getFirstClusterInfo() {
        if (CollectionUtils.isNullOrEmpty(getClusterMap())) {
            return null;
        }

        return getClusterMap().entrySet().iterator().next().getValue();
    }

    @JSONField(deserialize = false,serialize = false)
    @Nullable
    public ClusterInfo loadClusterInfo(final String id){
        final Map<String, ClusterInfo> clusterMap = getClusterMap();
        return clusterMap.get(id);
    }

    /**
     * Taking a LinkedHashMap keeps the insertion order that getFirstClusterInfo depends on.
     */
    public void setClusterMap(LinkedHashMap<String, ClusterInfo> clusterMap) {
        this.clusterMap = clusterMap;
    }

    public ClusterList setCurClusterId(String curClusterId) {
        this.curClusterId = curClusterId;
        return this;
    }
}
