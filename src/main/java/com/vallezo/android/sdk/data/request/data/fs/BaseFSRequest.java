/*
 * Groups file-system requests under BaseDataRequest and adds nothing but passing the manager on.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.request.data.BaseDataRequest;

/**
 * A request on the file system.
 */
public abstract class BaseFSRequest extends BaseDataRequest {
    public BaseFSRequest(DataManager dataManager) {
        super(dataManager);
    }
}
