/*
 * Reloads the place dictionaries from two paths as a request. Both paths default to NLPManager's
 * download paths. The chained setters can override either path, but only before execute runs.
 */
package com.vallezo.android.sdk.nlp.request;

import com.vallezo.android.sdk.nlp.NLPManager;
import com.vallezo.android.sdk.rx.RxRequest;

public class ReloadPlaceDictionaryRequest extends RxRequest {
    private String placeDictionaryPath = NLPManager.PLACE_DICTIONARY_DOWNLOAD_PATH;
    private String placeDictionaryTrPath = NLPManager.PLACE_DICTIONARY_TR_DOWNLOAD_PATH;

    @Override
    public void execute() throws Exception {
        try {
            // Any Exception or Error here is printed and swallowed, so the request finishes
            // normally even when the reload fails.
            NLPManager.reloadPlaceDictionary(placeDictionaryPath, placeDictionaryTrPath);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public ReloadPlaceDictionaryRequest setPlaceDictionaryPath(String placeDictionaryPath) {
        this.placeDictionaryPath = placeDictionaryPath;
        return this;
    }

    public ReloadPlaceDictionaryRequest setPlaceDictionaryTrPath(String placeDictionaryTrPath) {
        this.placeDictionaryTrPath = placeDictionaryTrPath;
        return this;
    }
}
