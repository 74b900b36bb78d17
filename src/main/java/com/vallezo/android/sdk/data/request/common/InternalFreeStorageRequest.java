/*
 * Reads the free bytes of internal storage each time execute runs and keeps the value for
 * getFreeBytes, which returns 0 before the first run.
 */
package com.vallezo.android.sdk.data.request.common;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.request.data.BaseDataRequest;
import com.vallezo.android.sdk.utils.StorageUtils;

public class InternalFreeStorageRequest extends BaseDataRequest {
    private long freeBytes = 0;

    public InternalFreeStorageRequest(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        freeBytes = StorageUtils.getInternalFreeBytes();
    }

    public long getFreeBytes() {
        return freeBytes;
    }
}
