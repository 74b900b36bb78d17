package com.vallezo.android.sdk.data.request.data;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.rx.RxRequest;

/**
 * A request on local data. A request either overrides execute(DataManager), which execute() calls
 * with its own manager, or execute() itself.
 */
public abstract class BaseDataRequest extends RxRequest {
    private final DataManager dataManager;

    public BaseDataRequest(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    @Override
    public void execute() throws Exception {
        execute(getDataManager());
    }

    public void execute(DataManager dataManager) throws Exception {
    }
}
