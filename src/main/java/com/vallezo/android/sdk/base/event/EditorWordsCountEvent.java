/*
 * Event carrying the word-count JSON string the editor page reports.
 */
package com.vallezo.android.sdk.base.event;

public class EditorWordsCountEvent {

    private final String result;

    public EditorWordsCountEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
