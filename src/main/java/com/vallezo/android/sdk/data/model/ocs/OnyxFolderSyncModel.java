/*
 * Persisted sync record for one item in an account, pairing its uniqueId with cloud create and
 * update times and a local update time, on top of BaseData's fields. The three dates start null,
 * so code comparing cloud against local times must handle an unset side.
 */
package com.vallezo.android.sdk.data.model.ocs;

import com.vallezo.android.sdk.data.model.BaseData;

import java.util.Date;

public class OnyxFolderSyncModel extends BaseData {
    private String accountId;
    private String uniqueId;
    private Date cloudCreateAt = null; // cloud create at.
    private Date cloudUpdateAt = null; // cloud update at.
    /**
     * Null until a local change time is recorded; kept separate from the two cloud times.
     */
    private Date localUpdateAt = null;

    public String getAccountId() {
        return accountId;
    }

    public Date getCloudCreateAt() {
        return cloudCreateAt;
    }

    public Date getCloudUpdateAt() {
        return cloudUpdateAt;
    }

    public Date getLocalUpdateAt() {
        return localUpdateAt;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCloudCreateAt(Date cloudCreateAt) {
        this.cloudCreateAt = cloudCreateAt;
    }

    public void setCloudUpdateAt(Date cloudUpdateAt) {
        this.cloudUpdateAt = cloudUpdateAt;
    }

    public void setLocalUpdateAt(Date localUpdateAt) {
        this.localUpdateAt = localUpdateAt;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
