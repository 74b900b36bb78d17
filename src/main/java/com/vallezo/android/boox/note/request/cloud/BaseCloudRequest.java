/*
 * Base for cloud requests that adds a helper for building a Bearer authorization value.
 */
package com.vallezo.android.boox.note.request.cloud;

import com.vallezo.android.sdk.rx.RxBaseRequest;

public abstract class BaseCloudRequest<T> extends RxBaseRequest<T> {
    
    public String getBearerToken(String token) {
        return "Bearer " + token;
    }
}
