/*
 * Action that queues a PreloadS2twResourceRequest on NLPManager's shared RxManager and returns;
 * the callback given to execute is not forwarded, since enqueue receives null.
 */
package com.vallezo.android.sdk.nlp.action;

import com.vallezo.android.sdk.nlp.NLPManager;
import com.vallezo.android.sdk.nlp.request.PreloadS2twResourceRequest;
import com.vallezo.android.sdk.rx.RxAction;
import com.vallezo.android.sdk.rx.RxCallback;

public class PreloadS2twResourceAction extends RxAction {

    @Override
    public void execute(RxCallback callback) {
        PreloadS2twResourceRequest request = new PreloadS2twResourceRequest();
        NLPManager.getInstance().getRxManager().enqueue(request, null);
    }
}
