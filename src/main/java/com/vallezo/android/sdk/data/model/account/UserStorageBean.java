/*
 * Holds a user's storage figures read from JSON through the fastjson key names, and derives a
 * low-storage check and local usage updates from them.
 */
package com.vallezo.android.sdk.data.model.account;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.utils.StorageUtils;

public class UserStorageBean {

    @JSONField(name = "storage_limit")
    public long storageLimit;

    @JSONField(name = "storage_left")
    public long storageLeft;

    @JSONField(name = "storage_used")
    public long storageUsed;

    @JSONField(name = "storage_red")
    public long storageRed;

    public long getStorageRedMB() {
        return StorageUtils.convertBytesToMB(storageRed);
    }

    /**
     * True only when the space left is strictly below the storageRed threshold, so equal values
     * count as not low.
     */
    public boolean isStorageTooLow() {
        return storageLeft < storageRed;
    }

    /**
     * Moves the amount from left to used in one step so both stay consistent; a negative amount
     * reverses both.
     */
    public void useStorage(long storageUsed) {
        this.storageUsed += storageUsed;
        storageLeft -= storageUsed;
    }
}
