/*
 * Initializes SoLoader with the request's context and a flags value of 0.
 */
package com.vallezo.android.sdk.data.request;

import com.facebook.soloader.SoLoader;
import com.vallezo.android.sdk.rx.RxRequest;

public class SoLoaderInitRequest extends RxRequest {
    @Override
    public void execute() throws Exception {
        SoLoader.init(getContext(), 0);
    }
}
