/*
 * Runs HanLP's s2hk conversion on an empty string, so its first-use loading happens before real
 * text.
 */
package com.vallezo.android.sdk.nlp.request;

import com.hankcs.hanlp.HanLP;
import com.vallezo.android.sdk.rx.RxRequest;

public class PreloadS2hkResourceRequest extends RxRequest {
    @Override
    public void execute() {
        HanLP.s2hk("");
    }
}
