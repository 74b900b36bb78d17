/*
 * Static helpers that build Retrofit service proxies through the SDK ServiceFactory for a given
 * base URL. The no-argument account service variant reads its URL from ClusterManager's current
 * cluster on every call, so a cluster switch changes which server later calls reach.
 */
package com.vallezo.android.boox.common.cloud;

import com.vallezo.android.boox.account.common.service.CloudAccountService;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.v1.OnyxCertificatesService;
import com.vallezo.android.sdk.data.v1.OnyxSyncService;

import retrofit2.Retrofit;

public class CloudBooxServiceFactory {
    public static final OnyxSyncService getSyncService(String url) {
        return ServiceFactory.getSpecifyService(OnyxSyncService.class,  url);
    }

    /**
     * Returns the Retrofit instance itself, for callers that build a service type not wrapped
     * here.
     */
    public static Retrofit init(final String url) {
        return ServiceFactory.getRetrofit(url);
    }

    public static CloudAccountService getAccountService(String url) {
        return ServiceFactory.getSpecifyService(CloudAccountService.class, url);
    }

    public static final OnyxCertificatesService getCertificatesService(final String url) {
        return ServiceFactory.getSpecifyService(OnyxCertificatesService.class, url);
    }

    public static CloudAccountService getAccountService() {
        // Dereferences the current cluster directly, so one must be available before this is
        // called.
        String url = ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
        return getAccountService(url);
    }
}
