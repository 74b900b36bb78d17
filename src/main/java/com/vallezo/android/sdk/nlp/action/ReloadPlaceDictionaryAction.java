/*
 * Action that queues a ReloadPlaceDictionaryRequest on NLPManager's shared RxManager, carrying the
 * place dictionary and transform matrix paths held in its fields. The callback given to execute is
 * not forwarded, since enqueue receives null.
 */
package com.vallezo.android.sdk.nlp.action;

import com.vallezo.android.sdk.nlp.NLPManager;
import com.vallezo.android.sdk.nlp.request.ReloadPlaceDictionaryRequest;
import com.vallezo.android.sdk.rx.RxAction;
import com.vallezo.android.sdk.rx.RxCallback;

public class ReloadPlaceDictionaryAction extends RxAction {

    private String placeDictionaryPath;
    private String placeDictionaryTrPath;

    /**
     * Starts from NLPManager's download paths; the chained setters override them and only take
     * effect if called before execute.
     */
    public ReloadPlaceDictionaryAction() {
        placeDictionaryPath = NLPManager.PLACE_DICTIONARY_DOWNLOAD_PATH;
        placeDictionaryTrPath = NLPManager.PLACE_DICTIONARY_TR_DOWNLOAD_PATH;
    }

    @Override
    public void execute(RxCallback callback) {
        ReloadPlaceDictionaryRequest request = new ReloadPlaceDictionaryRequest();
        // Each execute copies the current paths into a fresh request, so setter calls made
        // afterwards do not change a request already queued.
        request.setPlaceDictionaryPath(placeDictionaryPath).setPlaceDictionaryTrPath(placeDictionaryTrPath);
        NLPManager.getInstance().getRxManager().enqueue(request, null);
    }

    public ReloadPlaceDictionaryAction setPlaceDictionaryPath(String placeDictionaryPath) {
        this.placeDictionaryPath = placeDictionaryPath;
        return this;
    }

    public ReloadPlaceDictionaryAction setPlaceDictionaryTrPath(String placeDictionaryTrPath) {
        this.placeDictionaryTrPath = placeDictionaryTrPath;
        return this;
    }
}
