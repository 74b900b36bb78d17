/*
 * Summarizes a sync as a status code, completed and total counts, an error text, a list of error
 * type codes, and the last pull and push dates. Methods marked JSONField(serialize = false) are
 * left out of fastjson output, so progress and the debug string are derived on demand rather than
 * stored. NoteDocSyncStatus.getKSyncStatus fills in status, counts and error types, and merge can
 * then add dates.
 */
package com.vallezo.android.boox.note.data.sync;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.SyncStatus;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KSyncStatus {

    private long completed;
    private String error;

    private List<Integer> errorTypeList;
    private Date pullAt;

    private Date pushAt;
    /**
     * Starts at 4, which isSyncStop reads as stopped, so isSyncFinish is false for a fresh
     * instance.
     */
    private int status = 4;

    private long total;

    public KSyncStatus() {
    }

    @JSONField(serialize = false)
    public void addErrorTypeList(List<Integer> errorTypeList) {
        if (CollectionUtils.isNullOrEmpty(errorTypeList)) {
            return;
        }
        if (this.errorTypeList == null) {
            this.errorTypeList = new ArrayList<>();
        }
        for (Integer item : errorTypeList) {
            if (!this.errorTypeList.contains(item)) {
                this.errorTypeList.add(item);
            }
        }
    }

    public long getCompleted() {
        return completed;
    }

    @JSONField(serialize = false)
    public String getDebugInfoString() {
        final StringBuilder sb = new StringBuilder("KSyncStatus{status=");
        sb.append(SyncStatus.toString(status));
        sb.append(", progress=").append(getProgress());
        sb.append(", error='");
        // Appends the raw error field, so an unset error prints as null here, whereas getError
        // passes the field through ensureNotNull.
        sb.append(error).append('\'').append(", pullTime=");
        sb.append(DateTimeUtil.safelyGetTime(pullAt)).append(", pushTime=").append(DateTimeUtil.safelyGetTime(pushAt));
        sb.append('}');
        return sb.toString();
    }

    public String getError() {
        return StringUtils.ensureNotNull(error);
    }

    public List<Integer> getErrorTypeList() {
        return errorTypeList;
    }

    // return [0-100]
    @JSONField(serialize = false)
    public int getProgress() {
        // A zero total returns 0 instead of dividing by zero.
        if (getTotal() == 0) {
            return 0;
        }
        // Floors the percentage: 1 of 3 gives 33.33, which returns 33. Nothing clamps the result,
        // so the 0-100 range holds only while completed does not exceed total.
        return (int) Math.floor((getCompleted() / (float) getTotal()) * 100);
    }

    public Date getPullAt() {
        return pullAt;
    }

    public Date getPushAt() {
        return pushAt;
    }

    public int getStatus() {
        return status;
    }

    public long getTotal() {
        return total;
    }

    public boolean isSyncDisabled() {
        return getStatus() == 7;
    }

    public boolean isSyncFail() {
        return getStatus() == 3;
    }

    public boolean isSyncFinish() {
        // Only failure (3) and success (2) count as finished; stopped, disabled and syncing do
        // not.
        return isSyncFail() || isSyncSuccess();
    }

    public boolean isSyncStop() {
        return getStatus() == 4;
    }

    public boolean isSyncSuccess() {
        return getStatus() == 2;
    }

    public boolean isSyncing() {
        return getStatus() == 1;
    }

    @JSONField(serialize = false)
    public void merge(KSyncStatus status) {
        if (status == null) {
            return;
        }
        // Fills a date only where this status has none, so dates already set here win over the
        // other status's dates.
        if (status.getPullAt() != null && getPullAt() == null) {
            setPullAt(status.getPullAt());
        }
        if (status.getPushAt() != null && getPushAt() == null) {
            setPushAt(status.getPushAt());
        }
    }

    public KSyncStatus setCompleted(long completed) {
        this.completed = completed;
        return this;
    }

    public KSyncStatus setError(String error) {
        this.error = error;
        return this;
    }

    public KSyncStatus setErrorTypeList(List<Integer> errorTypeList) {
        this.errorTypeList = errorTypeList;
        return this;
    }

    public KSyncStatus setPullAt(Date pullAt) {
        this.pullAt = pullAt;
        return this;
    }

    public KSyncStatus setPushAt(Date pushAt) {
        this.pushAt = pushAt;
        return this;
    }

    public KSyncStatus setStatus(int status) {
        this.status = status;
        return this;
    }

    public KSyncStatus setTotal(long total) {
        this.total = total;
        return this;
    }
}
