/*
 * Runs a file-system request that passes its list of test package names to
 * ApplicationUtil.clearAllTestApps, and does nothing when that list is null or empty.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.ApplicationUtil;

import java.util.List;

public class AppsClearTestAppRequest extends BaseFSRequest {
    private List<String> testApps;
    public AppsClearTestAppRequest(DataManager dataManager, List<String> testApps) {
        super(dataManager);
        this.testApps = testApps;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        clearTestApps();
    }

    private void clearTestApps() {
        // A null or empty list skips the utility call entirely, so execute then has no effect.
        if (testApps != null && testApps.size() > 0) {
            ApplicationUtil.clearAllTestApps(getContext(), testApps);
        }
    }
}
