/*
 * Runs a file-system request that calls ApplicationUtil.setSystemVerifyFlagDone once for each
 * resource name in the list given at construction, in list order.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.ApplicationUtil;

import java.util.List;

public class AppsClearTestResourceRequest extends BaseFSRequest {
    private List<String> testResources;

    public AppsClearTestResourceRequest(DataManager dataManager, List<String> testResources) {
        super(dataManager);
        this.testResources = testResources;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        markResourcesVerified();
    }

    private void markResourcesVerified() {
        // With a null or empty list execute does nothing; every entry gets its own call, so a
        // duplicate name leads to repeated calls.
        if (testResources != null && testResources.size() > 0) {
            for (String resource : testResources) {
                ApplicationUtil.setSystemVerifyFlagDone(getContext(), resource);
            }
        }
    }
}
