/*
 * Base for Rx requests that keep the CloudManager given at construction and resolve the cloud API
 * base from its configuration on each getCloudApiBase call, instead of storing it.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public abstract class RxBaseCloudRequest<T> extends RxBaseRequest<T> {

    private final CloudManager cloudManager;

    public RxBaseCloudRequest(CloudManager cloudManager) {
        super();
        this.cloudManager = cloudManager;
    }

    public String getCloudApiBase() {
        return getCloudManager().getCloudConf().getApiBase();
    }

    public CloudManager getCloudManager() {
        return cloudManager;
    }
}
