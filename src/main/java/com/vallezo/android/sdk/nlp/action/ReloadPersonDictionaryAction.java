/*
 * Action that queues a ReloadPersonDictionaryRequest on NLPManager's shared RxManager, carrying
 * the dictionary and transform matrix paths held in its fields. The callback given to execute is
 * not forwarded, since enqueue receives null.
 */
package com.vallezo.android.sdk.nlp.action;

import com.vallezo.android.sdk.nlp.NLPManager;
import com.vallezo.android.sdk.nlp.request.ReloadPersonDictionaryRequest;
import com.vallezo.android.sdk.rx.RxAction;
import com.vallezo.android.sdk.rx.RxCallback;

public class ReloadPersonDictionaryAction extends RxAction {

    private String personDictionaryPath;
    private String personDictionaryTrPath;

    /**
     * Starts from NLPManager's download paths; the chained setters override them and only take
     * effect if called before execute.
     */
    public ReloadPersonDictionaryAction() {
        personDictionaryPath = NLPManager.PERSON_DICTIONARY_DOWNLOAD_PATH;
        personDictionaryTrPath = NLPManager.PERSON_DICTIONARY_TR_DOWNLOAD_PATH;
    }

    @Override
    public void execute(RxCallback callback) {
        ReloadPersonDictionaryRequest request = new ReloadPersonDictionaryRequest();
        // Each execute copies the current paths into a fresh request, so setter calls made
        // afterwards do not change a request already queued.
        request.setPersonDictionaryPath(personDictionaryPath).setPersonDictionaryTrPath(personDictionaryTrPath);
        NLPManager.getInstance().getRxManager().enqueue(request, null);
    }

    public ReloadPersonDictionaryAction setPersonDictionaryPath(String personDictionaryPath) {
        this.personDictionaryPath = personDictionaryPath;
        return this;
    }

    public ReloadPersonDictionaryAction setPersonDictionaryTrPath(String personDictionaryTrPath) {
        this.personDictionaryTrPath = personDictionaryTrPath;
        return this;
    }
}
