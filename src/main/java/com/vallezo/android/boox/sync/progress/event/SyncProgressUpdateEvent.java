/*
 * Carries a batch of DocProgressBean records through the event bus to
 * KSyncProgressManager.onSyncProgressUpdateEvent.
 */
package com.vallezo.android.boox.sync.progress.event;

import com.vallezo.android.boox.sync.progress.model.DocProgressBean;
import com.vallezo.android.boox.sync.progress.model.DocProgressListBean;

public class SyncProgressUpdateEvent {

    private DocProgressListBean list = new DocProgressListBean();

    /**
     * Appends the single bean to the default empty list.
     */
    public SyncProgressUpdateEvent(DocProgressBean progress) {
        this.list.addDocProgress(progress);
    }

    public DocProgressListBean getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so the caller's later changes show in the event.
     */
    public SyncProgressUpdateEvent(DocProgressListBean list) {
        this.list = list;
    }
}
