/*
 * Holds one document's sync state as a map from KSyncType code to KSyncStatus and derives
 * summaries from it. These cover the overall status, whether the Onyx target failed or finished,
 * whether a pull is due, and the reader's last sync time. Updates arrive through the two
 * addSyncStatus forms: one sets a bare status code in place, the other merges a full KSyncStatus.
 * Getters marked JSONField(serialize = false) are derived values that fastjson leaves out of its
 * output. Map order is insertion order, and that order decides getSyncStatus when entries
 * disagree.
 */
package com.vallezo.android.boox.sync.progress.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.boox.note.data.sync.KSyncStatus;
import com.vallezo.android.boox.sync.model.KSyncType;
import com.vallezo.android.sdk.data.SyncStatus;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.Debug;

import java.util.LinkedHashMap;
import java.util.Map;

public class KSyncDocProgress {

    /**
     * Keys are KSyncType codes. LinkedHashMap keeps first-insertion order, and replacing a key's
     * value keeps its position.
     */
    public LinkedHashMap<Integer, KSyncStatus> syncStatusMap = new LinkedHashMap<>();

    private boolean hasSyncFailure() {
        for (Map.Entry<Integer, KSyncStatus> entry : syncStatusMap.entrySet()) {
            if (entry.getValue().isSyncFail()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for an empty map. Callers reach it only after ruling that case out.
     */
    private boolean isAllSyncSuccess() {
        for (Map.Entry<Integer, KSyncStatus> entry : syncStatusMap.entrySet()) {
            if (!entry.getValue().isSyncSuccess()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the entries into a fresh map but shares the KSyncStatus objects. Calling
     * addSyncStatus(int, int) on either copy therefore changes the status that both see.
     */
    public static KSyncDocProgress clone(KSyncDocProgress syncDocProgress) {
        KSyncDocProgress progress = new KSyncDocProgress();
        progress.getSyncStatusMap().putAll(syncDocProgress.getSyncStatusMap());
        return progress;
    }

    /**
     * Mutates an existing status in place rather than replacing it, so anything else that object
     * holds is kept.
     */
    public void addSyncStatus(int syncType, int syncStatus) {
        KSyncStatus status = syncStatusMap.get(syncType);
        if (status == null) {
            status = new KSyncStatus();
            syncStatusMap.put(syncType, status);
        }
        status.setStatus(syncStatus);
    }

    /**
     * Zero when no app pull entry exists. Otherwise it is that entry's pullAt, converted by
     * DateTimeUtil.safelyGetTime.
     */
    public long getLastPullFromKSyncTime() {
        KSyncStatus status = syncStatusMap.get(KSyncType.APP_PULL_KSYNC);
        return status != null ? DateTimeUtil.safelyGetTime(status.getPullAt()) : 0L;
    }

    @JSONField(deserialize = false, serialize = false)
    @Nullable
    public KSyncStatus getOnyxSyncStatus() {
        return getSyncStatus(KSyncType.ONYX_SYNC);
    }

    @JSONField(serialize = false)
    public int getOnyxSyncStatusValue() {
        // Checks the key before calling getOnyxSyncStatus, so a missing Onyx entry yields STOPPED
        // instead of a null dereference.
        if (!CollectionUtils.isNullOrEmpty(syncStatusMap) && syncStatusMap.containsKey(KSyncType.ONYX_SYNC)) {
            return getOnyxSyncStatus().getStatus();
        }
        return SyncStatus.STOPPED;
    }

    @JSONField(serialize = false)
    public long getReaderLastSyncTime() {
        if (CollectionUtils.isNullOrEmpty(syncStatusMap)) {
            return 0L;
        }
        KSyncStatus status = syncStatusMap.get(KSyncType.ONYX_SYNC);
        long lastPushToCloudTime = status != null ? DateTimeUtil.safelyGetTime(status.getPushAt()) : 0L;
        long lastPullFromKSyncTime = getLastPullFromKSyncTime();
        Debug.d(getClass(), "lastPushToCloudTime = " + lastPushToCloudTime + ", lastPullFromKSyncTime = " + lastPullFromKSyncTime);
        // Takes the later of the Onyx push time and the app's last pull time. For example, push
        // 1000 and pull 2500 give 2500. A missing Onyx entry counts its push as 0.
        return Math.max(lastPushToCloudTime, lastPullFromKSyncTime);
    }

    /**
     * An empty map is STOPPED. Otherwise the first entry in insertion order that is syncing or
     * disabled decides: {ONYX: DISABLED, EVERNOTE: SYNCING} gives DISABLED, while the reverse
     * order gives SYNCING. Failing that, all-success gives SUCCESS, any failure gives FAILED, and
     * a mix with neither returns 0.
     */
    @JSONField(serialize = false)
    public int getSyncStatus() {
        if (CollectionUtils.isNullOrEmpty(syncStatusMap)) {
            return SyncStatus.STOPPED;
        }
        for (Map.Entry<Integer, KSyncStatus> entry : syncStatusMap.entrySet()) {
            if (entry.getValue().isSyncing()) {
                return SyncStatus.SYNCING;
            }
            if (entry.getValue().isSyncDisabled()) {
                return SyncStatus.DISABLED;
            }
        }
        if (isAllSyncSuccess()) {
            return SyncStatus.SUCCESS;
        }
        if (hasSyncFailure()) {
            return SyncStatus.FAILED;
        }
        return 0;
    }

    public LinkedHashMap<Integer, KSyncStatus> getSyncStatusMap() {
        return syncStatusMap;
    }

    @JSONField(serialize = false)
    public boolean isAppPullFinished() {
        if (CollectionUtils.isNullOrEmpty(syncStatusMap)) {
            return false;
        }
        KSyncStatus status = syncStatusMap.get(KSyncType.APP_PULL_KSYNC);
        return status != null && status.isSyncFinish();
    }

    @JSONField(serialize = false)
    public boolean isAppPushFinished() {
        if (CollectionUtils.isNullOrEmpty(syncStatusMap)) {
            return false;
        }
        KSyncStatus status = syncStatusMap.get(KSyncType.APP_PUSH_KSYNC);
        return status != null && status.isSyncFinish();
    }

    /**
     * A pull is due only when the Onyx entry succeeded and its pullAt is later than the app's
     * recorded pull. With no app pull entry the comparison is against 0, so any positive pullAt
     * qualifies.
     */
    @JSONField(serialize = false)
    public boolean isNeedPullFromKSync() {
        if (CollectionUtils.isNullOrEmpty(syncStatusMap)) {
            return false;
        }
        KSyncStatus status = syncStatusMap.get(KSyncType.ONYX_SYNC);
        return status != null && status.isSyncSuccess()
                && DateTimeUtil.safelyGetTime(status.getPullAt()) > getLastPullFromKSyncTime();
    }

    @JSONField(serialize = false)
    public boolean isOnyxSyncFail() {
        if (CollectionUtils.isNullOrEmpty(syncStatusMap)) {
            return false;
        }
        KSyncStatus status = syncStatusMap.get(KSyncType.ONYX_SYNC);
        return status != null && status.isSyncFail();
    }

    @JSONField(serialize = false)
    public boolean isOnyxSyncFinished() {
        if (CollectionUtils.isNullOrEmpty(syncStatusMap)) {
            return false;
        }
        KSyncStatus status = syncStatusMap.get(KSyncType.ONYX_SYNC);
        return status != null && status.isSyncFinish();
    }

    /**
     * Only codes accepted by KSyncType.isThirdPartySyncType count, so a syncing Onyx or Baidu
     * entry does not make this true.
     */
    @JSONField(serialize = false)
    public boolean isSyncingToThirdParty() {
        if (CollectionUtils.isNullOrEmpty(syncStatusMap)) {
            return false;
        }
        for (Map.Entry<Integer, KSyncStatus> entry : syncStatusMap.entrySet()) {
            if (KSyncType.isThirdPartySyncType(entry.getKey()) && entry.getValue().isSyncing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the map object itself, so later updates go into the caller's map.
     */
    public void setSyncStatusMap(LinkedHashMap<Integer, KSyncStatus> syncStatusMap) {
        this.syncStatusMap = syncStatusMap;
    }

    /**
     * Null values are ignored. For an existing key, the incoming object absorbs the stored one
     * through merge and then replaces it. The caller's object becomes the stored entry.
     */
    public KSyncDocProgress addSyncStatus(int key, KSyncStatus value) {
        if (value == null) {
            return this;
        }

        KSyncStatus status = syncStatusMap.get(key);
        if (status != null) {
            value.merge(status);
        }
        syncStatusMap.put(key, value);
        return this;
    }

    @JSONField(deserialize = false, serialize = false)
    @Nullable
    public KSyncStatus getSyncStatus(int key) {
        return syncStatusMap.get(key);
    }

}
