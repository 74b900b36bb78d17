/*
 * Segments an empty string through NLPManager as a request, so any lazy setup happens before real
 * text arrives.
 */
package com.vallezo.android.sdk.nlp.request;

import com.vallezo.android.sdk.nlp.NLPManager;
import com.vallezo.android.sdk.rx.RxRequest;

public class PreloadHanLPDictionaryRequest extends RxRequest {
    @Override
    public void execute() throws Exception {
        NLPManager.hanLPSegment("");
    }
}
