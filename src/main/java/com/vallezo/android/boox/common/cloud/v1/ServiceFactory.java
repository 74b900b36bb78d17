/*
 * Builds an OnyxIndexService for a base URL by delegating to the SDK class of the same name, hence
 * the fully qualified call.
 */
package com.vallezo.android.boox.common.cloud.v1;

public class ServiceFactory {
    public static OnyxIndexService getIndexService(String baseUrl) {
        return com.vallezo.android.sdk.cloud.common.converter.ServiceFactory.getSpecifyService(OnyxIndexService.class, baseUrl);
    }
}
