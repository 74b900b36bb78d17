/*
 * Process-wide table from document id to KSyncDocProgress, read by KSyncProgressManager.
 * getSyncDocProgress creates and stores an empty entry for any id it has not seen. Both the
 * queries and the field-level updates go through it, so a plain lookup also grows the table.
 */
package com.vallezo.android.boox.sync.progress.model;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.data.sync.KSyncStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KSyncProgress {

    /**
     * Keyed by document id, and iterated in insertion order unless setProgressMap installs another
     * map.
     */
    private Map<String, KSyncDocProgress> docProgressMap = new LinkedHashMap<>();

    public void clear() {
        docProgressMap.clear();
    }

    /**
     * Lists ids in the map's iteration order and builds a new list on each call.
     */
    public List<String> getOnyxSyncFailDocList() {
        List<String> failedDocList = new ArrayList<>();
        for (Map.Entry<String, KSyncDocProgress> entry : docProgressMap.entrySet()) {
            if (entry.getValue().isOnyxSyncFail()) {
                failedDocList.add(entry.getKey());
            }
        }
        return failedDocList;
    }

    public Map<String, KSyncDocProgress> getProgressMap() {
        return docProgressMap;
    }

    @NonNull
    public KSyncDocProgress getSyncDocProgress(final String documentId) {
        KSyncDocProgress progress = docProgressMap.get(documentId);
        if (progress == null) {
            progress = new KSyncDocProgress();
            docProgressMap.put(documentId, progress);
        }
        return progress;
    }

    public int getSyncDocStatus(final String documentId) {
        return getSyncDocProgress(documentId).getSyncStatus();
    }

    public boolean isSyncingToThirdParty(String documentId) {
        return getSyncDocProgress(documentId).isSyncingToThirdParty();
    }

    public void setProgressMap(Map<String, KSyncDocProgress> progressMap) {
        this.docProgressMap = progressMap;
    }

    /**
     * Replaces any existing entry for the id outright. The other two overloads instead update the
     * stored entry through addSyncStatus.
     */
    public void updateDocProgress(String documentId, KSyncDocProgress progress) {
        docProgressMap.put(documentId, progress);
    }

    public void updateDocProgress(String documentId, int syncType, int status) {
        KSyncDocProgress progress = getSyncDocProgress(documentId);
        progress.addSyncStatus(syncType, status);
    }

    /**
     * Returns the document's entry so callers can read its derived state right after the merge.
     */
    public KSyncDocProgress updateDocProgress(String documentId, int syncType, KSyncStatus status) {
        KSyncDocProgress progress = getSyncDocProgress(documentId);
        progress.addSyncStatus(syncType, status);
        return progress;
    }
}
