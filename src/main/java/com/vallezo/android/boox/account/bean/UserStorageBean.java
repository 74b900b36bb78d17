/*
 * Holds storage figures read from the JSON keys storage_red, storage_limit, storage_used and
 * storage_left, and checks whether the space left has fallen below the storageRed threshold.
 */
package com.vallezo.android.boox.account.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.utils.StorageUtils;

public class UserStorageBean
{
    @JSONField(name = "storage_red")
    public long storageRed;
    @JSONField(name = "storage_limit")
    public long storageLimit;
    @JSONField(name = "storage_used")
    public long storageUsed;
    @JSONField(name = "storage_left")
    public long storageLeft;

    // Get in mb.
    public long getStorageRedMB()
    {
        return StorageUtils.convertBytesToMB(storageRed);
    }

    public boolean isStorageTooLow()
    {
        // Strictly less than, so storageLeft equal to storageRed does not count as too low.
        return storageLeft < storageRed;
    }

    /**
     * Updates the local counts only: it adds to used and subtracts the same amount from left, so
     * used plus left stays constant; a negative value frees space.
     */
    public void useStorage(long storage)
    {
        storageUsed += storage;
        storageLeft-= storage;
    }
}
