/*
 * Keeps a queue of documents waiting to sync, with one ReplicatorInfo per document id in an
 * insertion-ordered map. Callers add or update entries, then take the next one with
 * nextReplicator, which removes it from the map. A failed sync can be put back through
 * onReplicateFail with a raised retry count. Order is decided at poll time by sorting a copy of
 * the entries, either by creation time or by trigger source.
 */
package com.vallezo.android.boox.note.data.replicate;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.map.ListOrderedMap;

/**
 * 待同步的 replicator 队列，按 documentId 去重
 */
public class PendingDocReplicators {

    /**
     * Keyed by document id, so a document is queued at most once. Map order breaks ties in both
     * sorts because Collections.sort is stable.
     */
    private final ListOrderedMap<String, ReplicatorInfo> replicators = new ListOrderedMap<>();

    private boolean hasReplicator(String documentId) {
        return replicators.containsKey(documentId);
    }

    private ReplicatorInfo getOrCreateReplicator(String documentId) {
        ReplicatorInfo info = replicators.get(documentId);
        if (info == null) {
            info = ReplicatorInfo.create(documentId);
            replicators.put(documentId, info);
        }
        return info;
    }

    private List<ReplicatorInfo> getReplicatorList() {
        return new ArrayList<>(replicators.values());
    }

    private List<ReplicatorInfo> getReplicatorsByCreateAt() {
        List<ReplicatorInfo> replicators = getReplicatorList();
        Collections.sort(replicators, (o1, o2)
                -> Long.compare(o1.getCreateAt(), o2.getCreateAt()));
        return replicators;
    }

    /**
     * Sorts in descending order, so USER (2) comes before REPLICATOR (1), which comes before
     * RETRYER (0). Entries with equal sources keep their map order.
     */
    private List<ReplicatorInfo> getReplicatorsByTriggerSource() {
        List<ReplicatorInfo> replicators = getReplicatorList();
        Collections.sort(replicators, (o1, o2) ->
                o2.getTriggerSource() - o1.getTriggerSource());
        return replicators;
    }

    @Nullable
    private ReplicatorInfo pollEarliestReplicator() {
        List<ReplicatorInfo> replicators = getReplicatorsByCreateAt();
        if (CollectionUtils.isNullOrEmpty(replicators)) {
            return null;
        }
        ReplicatorInfo replicatorInfo = replicators.get(0);
        removeReplicator(replicatorInfo.getDocumentId());
        return replicatorInfo;
    }

    @Nullable
    private ReplicatorInfo pollHighestTriggerSourceReplicator() {
        List<ReplicatorInfo> replicators = getReplicatorsByTriggerSource();
        if (CollectionUtils.isNullOrEmpty(replicators)) {
            return null;
        }
        ReplicatorInfo replicatorInfo = replicators.get(0);
        removeReplicator(replicatorInfo.getDocumentId());
        return replicatorInfo;
    }

    /**
     * A document that is already queued keeps its existing trigger source, retry count and
     * creation time.
     */
    public void addReplicator(String documentId) {
        if (hasReplicator(documentId)) {
            return;
        }
        replicators.put(documentId, ReplicatorInfo.create(documentId));
    }

    public void clear() {
        replicators.clear();
    }

    public int getSize() {
        return CollectionUtils.getSize(replicators);
    }

    public boolean isEmpty() {
        return CollectionUtils.isNullOrEmpty(replicators);
    }

    // REPLICATOR 触发时取最早创建的，其余情况取触发来源值最大的
    public ReplicatorInfo nextReplicator(int triggerSource) {
        switch (triggerSource) {
            case ReplicateTriggerSource.REPLICATOR:
                return pollEarliestReplicator();
            case ReplicateTriggerSource.RETRYER:
            case ReplicateTriggerSource.USER:
            default:
                return pollHighestTriggerSourceReplicator();
        }
    }

    public void onReplicateFail(String documentId,
                                ReplicatorInfo replicatorInfo) {
        // The poll has already removed this entry, so returning here drops it for good. With
        // counts 0, 1 and 2 it is requeued, which allows at most three retries.
        if (replicatorInfo.getRetryCount() >= 3) {
            return;
        }
        // Requeued as RETRYER, the lowest priority, but it keeps its original createAt, so in
        // creation-time order it can still come out first.
        replicators.put(documentId, replicatorInfo.addRetryCount().setTriggerSource(ReplicateTriggerSource.RETRYER));
    }

    public void removeReplicator(String documentId) {
        replicators.remove(documentId);
    }

    /**
     * 添加或更新副本，replicatorFirst 为 true 时将其放到队首
     */
    public ReplicatorInfo addReplicator(final String documentId,
                                        int triggerSource,
                                        boolean replicatorFirst) {
        // Overwrites the trigger source even for an existing entry, which can lower its priority.
        // A new entry is appended at the end of the map.
        ReplicatorInfo replicatorInfo = getOrCreateReplicator(documentId).setTriggerSource(triggerSource);
        if (replicatorFirst) {
            // For an existing key, ListOrderedMap moves the mapping to index 0, so it wins ties in
            // the next sort.
            replicators.put(0, documentId, replicatorInfo);
        }
        return replicatorInfo;
    }
}
