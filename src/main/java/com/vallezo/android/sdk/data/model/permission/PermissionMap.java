/*
 * Caches permission entries in a HashMap keyed by target string. Entries are stamped with the
 * current time when stored, and the cache counts as stale when it is empty or when any entry is
 * older than one hour.
 */
package com.vallezo.android.sdk.data.model.permission;

import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionMap {

    private final Map<String, PermissionInfoBean> permissionInfoMap = new HashMap<>();

    public PermissionMap() {
    }

    public PermissionInfoBean getTargetPermission(String target) {
        return permissionInfoMap.get(target);
    }

    public boolean isTargetEnabled(String target, int count) {
        PermissionInfoBean info = getTargetPermission(target);
        if (info == null) {
            return false;
        }
        return info.isEnabled(count);
    }

    public List<PermissionInfoBean> getPermissionInfoList() {
        return new ArrayList<>(permissionInfoMap.values());
    }

    /**
     * Overwrites any earlier entry for the same target and changes the passed bean itself by
     * setting its updateAt.
     */
    public void updatePermissionInfo(PermissionInfoBean permissionInfoBean) {
        permissionInfoBean.updateAt = System.currentTimeMillis();
        permissionInfoMap.put(permissionInfoBean.target, permissionInfoBean);
    }

    /**
     * An empty map reports stale, so a caller with no data refreshes first.
     */
    public boolean isCacheOutOfDate() {
        if (CollectionUtils.isNullOrEmpty(permissionInfoMap)) {
            return true;
        }
        for (PermissionInfoBean permissionInfoBean : permissionInfoMap.values()) {
            if (permissionInfoBean.isOutOfDate()) {
                return true;
            }
        }
        return false;
    }

    public boolean containsTarget(String target) {
        return permissionInfoMap.containsKey(target);
    }

    /**
     * 忽略大小写查询
     */
    public PermissionInfoBean getTargetPermissionIgnoreCase(String target) {
        // Scans keys in HashMap order, so when two keys differ only in case either one may be
        // returned.
        for (String key : permissionInfoMap.keySet()) {
            if (StringUtils.safelyEqualsIgnoreCase(target, key)) {
                return permissionInfoMap.get(key);
            }
        }
        return null;
    }

}
