/*
 * Action that queues a PreloadS2hkResourceRequest on NLPManager's shared RxManager and returns;
 * the callback given to execute is not forwarded, since enqueue receives null.
 */
package com.vallezo.android.sdk.nlp.action;

import com.vallezo.android.sdk.nlp.NLPManager;
import com.vallezo.android.sdk.nlp.request.PreloadS2hkResourceRequest;
import com.vallezo.android.sdk.rx.RxAction;
import com.vallezo.android.sdk.rx.RxCallback;

public class PreloadS2hkResourceAction extends RxAction {

    @Override
    public void execute(RxCallback callback) {
        PreloadS2hkResourceRequest request = new PreloadS2hkResourceRequest();
        NLPManager.getInstance().getRxManager().enqueue(request, null);
    }
}
