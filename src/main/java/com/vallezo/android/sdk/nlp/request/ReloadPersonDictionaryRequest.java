/*
 * Reloads the person dictionaries from two paths as a request. Both paths default to NLPManager's
 * download paths. The chained setters can override either path, but only before execute runs.
 */
package com.vallezo.android.sdk.nlp.request;

import com.vallezo.android.sdk.nlp.NLPManager;
import com.vallezo.android.sdk.rx.RxRequest;

public class ReloadPersonDictionaryRequest extends RxRequest {
    private String personDictionaryPath = NLPManager.PERSON_DICTIONARY_DOWNLOAD_PATH;
    private String personDictionaryTrPath = NLPManager.PERSON_DICTIONARY_TR_DOWNLOAD_PATH;

    @Override
    public void execute() throws Exception {
        try {
            // Any Exception or Error here is printed and swallowed, so the request finishes
            // normally even when the reload fails.
            NLPManager.reloadPersonDictionary(personDictionaryPath, personDictionaryTrPath);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public ReloadPersonDictionaryRequest setPersonDictionaryPath(String personDictionaryPath) {
        this.personDictionaryPath = personDictionaryPath;
        return this;
    }

    public ReloadPersonDictionaryRequest setPersonDictionaryTrPath(String personDictionaryTrPath) {
        this.personDictionaryTrPath = personDictionaryTrPath;
        return this;
    }
}
